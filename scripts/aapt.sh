#!/bin/bash
# Runs in Maven's generate-sources phase (pom.xml), after the AARs are copied into target/aars.
# - links src/main/res with every AAR's res/ through Debian's aapt into R (com.ixmerex.fan.app,
#   com.ixmerex.fan and each AAR's package) and target/resources.ap_;
# - puts each AAR's classes on the class path by unpacking them into target/classes;
# - tells Robolectric where the compiled resources and the manifest are.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=(-S src/main/res)
packages=com.ixmerex.fan
for file in "$target"/aars/*.aar; do
  aar=${file%.aar}
  [[ -d $aar ]] || unzip -qo "$file" -d "$aar"
  if [[ -d $aar/res ]] && [[ -n $(ls -A "$aar/res") ]]; then
    res_args+=(-S "$aar/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
    packages+=":$pkg"
  fi
  [[ -f $aar/classes.jar ]] && unzip -qo "$aar/classes.jar" -d "$target/classes" -x "META-INF/*" >/dev/null
  for lib in "$aar"/libs/*.jar; do
    [[ -f $lib ]] && unzip -qo "$lib" -d "$target/classes" -x "META-INF/*" >/dev/null
  done
done
assets=()
[[ -d src/main/assets ]] && assets=(-A src/main/assets)

aapt package -f -m -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" --auto-add-overlay \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$packages"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.ixmerex.fan.app
PROPS
