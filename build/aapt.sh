#!/bin/bash
# Unpacks the AAR dependencies, puts their classes on the class path and links the resources with aapt.
# Argument: the build directory (target by default).
set -e
T=${1:-target}; C=$T/classes; mkdir -p $T/generated-sources/r $C/com/android/tools
S=""; P=""
for aar in $T/aars/*.aar; do
  d=${aar%.aar}
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$(realpath "$aar")")
    [ -f "$d/classes.jar" ] && (cd $C && jar xf "$(realpath "$d/classes.jar")")
    touch "$d/.unpacked"
  fi
  [ -d "$d/res" ] || continue
  S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
done
rm -rf $C/META-INF
[ -d src/main/res ] && S="-S src/main/res $S"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $S --extra-packages "com.oh.app.common$P" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.oh.app\n' \
  "$(realpath $T)/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $C/com/android/tools/test_config.properties
