package app.calnovo.plugin.health;

public final class R {
    private R() {
    }
}
