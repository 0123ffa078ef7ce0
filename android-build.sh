#!/bin/bash
# Puts the unpacked AARs' classes on the class path (target/classes, target/test-classes)
# and runs Debian's aapt: R.java for the app and each AAR package, and the resource apk
# that Robolectric reads through com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")"
T=target
mkdir -p $T/aar $T/aar-test $T/aar-classes $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for dir in aar aar-test; do
  for aar in $T/${dir/aar/aars}/*.aar; do
    [ -f "$aar" ] || continue
    out=$T/$dir/$(basename "$aar" .aar)
    [ -d "$out" ] || unzip -qo "$aar" -d "$out"
  done
done
for jar in $T/aar/*/classes.jar $T/aar/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d $T/aar-classes
done
cp -r $T/aar-classes/. $T/classes/
for jar in $T/aar-test/*/classes.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d $T/test-classes
done
RES=(-S src/main/res)
PKGS=()
for d in $T/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$EXTRA"
ABS=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$ABS/src/main/AndroidManifest.xml
android_resource_apk=$ABS/$T/resources.ap_
android_custom_package=com.jalrario
PROPS
