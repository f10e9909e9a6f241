#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aar, puts
# their classes in target/classes (so on the compile and test class paths), makes R with Debian's
# aapt and writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=$PWD/target
rm -rf "$out/aar-unpacked"
mkdir -p "$out/aar-unpacked" "$out/classes/com/android/tools" "$out/generated-sources/r"
res=()
packages=()
for aar in "$out"/aar/*.aar; do
    dir=$out/aar-unpacked/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out/classes" -x 'META-INF/*'
    done
    [ -d "$dir/res" ] && res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$out/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$out/resources.ap_"
cat > "$out/classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=app.joy.voicecalldialer
PROPERTIES
