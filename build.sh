#!/bin/sh
# Builds the libraries, resources (target/app.apk) and Capacitor into target/ for mvn test.
set -e
T=target; C=node_modules/@capacitor/android/capacitor/src/main
rm -rf $T/res $T/gen $T/assets; mkdir -p $T/libs $T/classes $T/res $T/gen
for a in androidx.core:core:1.17.0:aar androidx.appcompat:appcompat:1.7.1:aar \
 androidx.appcompat:appcompat-resources:1.7.1:aar androidx.activity:activity:1.11.0:aar \
 androidx.fragment:fragment:1.8.9:aar androidx.webkit:webkit:1.15.0:aar \
 androidx.coordinatorlayout:coordinatorlayout:1.3.0:aar androidx.drawerlayout:drawerlayout:1.0.0:aar \
 androidx.lifecycle:lifecycle-common:2.6.2 androidx.lifecycle:lifecycle-runtime:2.6.2:aar \
 androidx.lifecycle:lifecycle-viewmodel:2.6.1:aar androidx.lifecycle:lifecycle-viewmodel-savedstate:2.6.1:aar \
 androidx.savedstate:savedstate:1.2.1:aar androidx.collection:collection-jvm:1.4.2 \
 androidx.arch.core:core-common:2.2.0 androidx.arch.core:core-runtime:2.2.0:aar \
 androidx.vectordrawable:vectordrawable:1.1.0:aar androidx.annotation:annotation-jvm:1.8.1 \
 com.google.guava:listenablefuture:1.0 org.jetbrains.kotlin:kotlin-stdlib:1.9.21 \
 org.apache.cordova:framework:14.0.1:aar androidx.test:monitor:1.8.0:aar \
 org.robolectric:android-all:15-robolectric-14663667-2; do
  mvn -q dependency:copy -Dartifact=$a -DoutputDirectory=$T/libs
done
cd $T
for f in libs/*.aar; do
  n=$(basename $f .aar); mkdir -p res/$n; unzip -qo $f classes.jar 'res/*' AndroidManifest.xml -d res/$n || true
  unzip -qo res/$n/classes.jar -d classes
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' res/$n/AndroidManifest.xml)
done
for f in libs/*.jar; do case $f in *android-all*) ;; *) unzip -qo $f -d classes;; esac; done
find res -path '*/values*/*.xml' | xargs sed -i -e '/lStar/d' -e 's/<id name=/<item type="id" name=/'
cp -r ../src/main/assets assets; cp ../$C/assets/native-bridge.js assets
aapt package -m -f --auto-add-overlay --non-constant-id --extra-packages com.getcapacitor.android$P \
 -M ../src/main/AndroidManifest.xml -S ../src/main/res -S ../$C/res $(ls -d res/*/res | sed 's/^/-S /') \
 -A assets -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk
rm gen/com/sytevex/app/R.java
javac -nowarn -d classes -cp "libs/*:classes" $(find gen ../$C/java -name '*.java')
