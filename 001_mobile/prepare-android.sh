#!/usr/bin/env bash
# Android build steps Maven has no plugin for: unpack the AARs onto the class path, run aapt to make
# the R classes and the resource package, and tell Robolectric where the manifest, resources and assets are.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/aar-classes" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=()
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$unpacked/$name
    if [ ! -f "$dir/.unpacked" ]; then
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$target/aar-classes"; fi
        done
        touch "$dir/.unpacked"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # androidx.core holds support-compat's resources again, which aapt refuses twice: its R is
        # made from support-compat's
        case $name in androidx.core.core-*) ;; *) res_args+=(-S "$dir/res") ;; esac
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

assets=$target/merged-assets
rm -rf "$assets"
mkdir -p "$assets"
cp -r "$base/src/main/assets/." "$assets/"
# skin packages built by the theme modules
for qnt in "$base"/../0*_themeblue*/target/*.qnt; do
    if [ -f "$qnt" ]; then mkdir -p "$assets/theme" && cp "$qnt" "$assets/theme/"; fi
done

cp -r "$target/aar-classes/." "$target/classes/"
# xUtils loads "assets://" images through the class loader, which on a device finds assets/ at the APK's root
mkdir -p "$target/classes/assets" && cp -r "$assets/." "$target/classes/assets/"

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -S "$base/src/main/res" "${res_args[@]}" \
    -A "$assets" \
    -I "$framework" \
    -J "$target/generated-sources/r" \
    -F "$target/recordincomej.ap_" \
    --extra-packages "$extra"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/recordincomej.ap_
android_merged_assets=$assets
android_custom_package=com.altarix.mobile.recordincomej
PROPS
