#!/bin/bash
# Build step run by the pom at generate-sources. Maven puts no AAR on a class path, so this unpacks
# the AARs that it copied to target/aar: their classes go to target/classes, and their resources,
# with the app's, go through Debian's aapt into R.java and the resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")/target"
res=(); pkgs=com.tm.zl01xsq_yrpwrmodule
for aar in aar/*.aar; do
  dir=${aar%.aar}; rm -rf "$dir"; mkdir -p "$dir" classes
  (cd "$dir" && jar xf "../$(basename "$aar")")
  [ -f "$dir/classes.jar" ] && (cd classes && jar xf "../$dir/classes.jar")
  if [ -d "$dir/res" ]; then
    # aapt v1 takes no <id name=".."/> in values
    find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$dir/res")
    pkgs+=:$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  fi
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -J generated-sources/r -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pkgs" -F resources.ap_
printf 'android_resource_apk=%s\nandroid_custom_package=com.pelnelix.ventures.pjfbovsfpp\n' \
  "$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
