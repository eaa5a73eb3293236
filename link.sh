#!/bin/sh
# Run by the pom: links the app with Capacitor and the AARs.
set -e
npm install -s
cd target
cap=../node_modules/@capacitor/android/capacitor/src/main
all=$1 n=0 pkgs=com.getcapacitor.android
shift
rm -rf r link
mkdir link
cp -r $cap/java r
for aar in "$@"; do
    d=link/${aar##*/}
    unzip -qo $aar -d $d
    unzip -qo $d/classes.jar -d classes
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
for res in link/*/res $cap/res ../src/main/res; do aapt2 compile --dir $res -o link/$((n += 1)).zip; done
# the ids in the committed R.java stay
awk -F'[ ;]+' '/ class /{t=$6} / int /{n=$5; if (t == "style") gsub("_", ".", n); print "generate.wishes:" t "/" n " = " $7}' \
    ../src/main/java/generate/wishes/R.java > link/ids.txt
aapt2 link -o app.apk -I $all --manifest ../src/main/AndroidManifest.xml --stable-ids link/ids.txt \
    -A ../src/main/assets -A $cap/assets --java r --extra-packages $pkgs --debug-mode link/*.zip
rm r/generate/wishes/R.java
