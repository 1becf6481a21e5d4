#!/usr/bin/env bash
# Unpacks the Android libraries (AARs) that Maven copied to target/aars, puts their classes on the
# class path (target/classes), and makes R and the resource package (target/resources.ap_) with aapt.
# Robolectric reads that package through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
target=$top/target
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/unpacked"
resources=(-S "$top/src/main/res")
packages=com.rinfon.bridge:com.rinfon.apis:com.syvazo.plugin.widget:com.clj.fastble:com.chad.library
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$target/unpacked/$name
    sum=$(md5sum "$aar" | cut -d' ' -f1)
    if [ "$(cat "$dir/.done" 2>/dev/null)" != "$sum" ]; then
        rm -rf "$dir" && mkdir -p "$dir"
        (cd "$dir" && jar xf "$aar")
        echo "$sum" > "$dir/.done"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        resources+=(-S "$dir/res")
        packages+=":$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
rm -rf "$target/classes/META-INF"
assets=()
[ -d "$top/src/main/assets" ] && assets=(-A "$top/src/main/assets")
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" -M "$top/src/main/AndroidManifest.xml" \
    "${resources[@]}" "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    -F "$target/resources.ap_" --extra-packages "$packages"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_custom_package=com.syvazo.dinnet
android_merged_manifest=$top/src/main/AndroidManifest.xml
PROPS
