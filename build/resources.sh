#!/usr/bin/env bash
# Links the app's and the AARs' resources with Debian's aapt2: R.java for the app and every library
# package, and target/res.apk for Robolectric. Also gathers the AARs' classes for the class paths.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/flat $t/generated-sources/r && mkdir -p $t/flat $t/generated-sources/r $t/aar-classes $t/test-classes/com/android/tools
packages="com.easyder.wrapper me.winds.widget com.tencent.qcloud.tim.uikit"
overlays=()
for file in $t/aar/*.aar; do
    name=$(basename "$file" .aar) aar=$t/aar/$(basename "$file" .aar)/
    [ -f "$aar"AndroidManifest.xml ] || unzip -qo "$file" -d "$aar"
    if [ ! -f $t/aar-classes/.$name ]; then
        for jar in "$aar"classes.jar "$aar"libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d $t/aar-classes
        done
        touch $t/aar-classes/.$name
    fi
    if [ -d "$aar"res ] && [ -n "$(ls -A "$aar"res)" ]; then
        aapt2 compile --dir "$aar"res -o $t/flat/$name.zip
        overlays+=(-R $t/flat/$name.zip)
        packages="$packages $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar"AndroidManifest.xml | head -1)"
    fi
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
aapt2 link -o $t/res.apk -I $t/aapt/android-all-14.jar --manifest src/main/AndroidManifest.xml \
    --java $t/generated-sources/r --auto-add-overlay --extra-packages "$(echo $packages | tr ' ' ':')" \
    "${overlays[@]}" -R $t/flat/app.zip -A src/main/assets 2>&1 | grep -v "Unknown chunk type '200'" || true
[ -f $t/generated-sources/r/com/melvotix/melvotix/R.java ]
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/res.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.melvotix.melvotix
PROPS
