#!/usr/bin/env bash
# Run by the build (generate-sources): unzips the AARs Maven copied to target/aar, then runs Debian's aapt over the
# app's res and theirs, making com.ralnozo.mplusmj.R, com.zaldato.sdk.R, the support library's R and the resource apk.
set -euo pipefail
t=target; mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(); pkgs=(com.zaldato.sdk)
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F $t/resources.ap_
# Robolectric's binary resources: where the manifest and the resource apk are
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.ralnozo.mplusmj
P
