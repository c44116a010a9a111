#!/bin/bash
# Unpacks each AAR's classes onto the class path and builds R and the resource table with the libraries' resources.
set -e
out=target
mkdir -p $out/classes $out/generated-sources/r
res=() pkgs=()
for a in $out/aar/*.aar; do d=$out/aar/$(basename $a .aar); mkdir -p $d; unzip -qo $a -d $d; done
for d in $out/aar/*/; do
  [ -f $d/AndroidManifest.xml ] || continue
  # aapt 1 reads neither <id> tags nor a format on an android: attribute; write both in its older form
  [ -d $d/res ] && find $d/res -path '*/values*' -name '*.xml' -exec sed -i -E 's/<id name="([^"]*)"[^>]*\/>/<item type="id" name="\1"\/>/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $out/classes
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out/classes; done
  [ -d $d/res ] && res+=(-S $d/res)
  pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
done
# packages of the app whose code reads R unqualified or imports their own R
app_pkgs=(com.obraren.tool.statistics com.obraren.tool.base)
extra=$(IFS=:; echo "${app_pkgs[*]}:${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $out/generated-sources/r --extra-packages "$extra" -F $out/classes/resources.ap_
mkdir -p $out/classes/com/android/tools
cat > $out/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$out/classes/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.quavafen.stepaward
P
