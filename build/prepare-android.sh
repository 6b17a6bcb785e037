#!/usr/bin/env bash
# Unpacks the support library AARs onto the class paths and compiles the shared resources with
# aapt into R.java and resources.ap_ for one app module; the module's own res comes first, so it wins.
# Usage: prepare-android.sh <module dir> <module build dir>
set -euo pipefail
module=$1
target=$2
root=$(cd "$module/.." && pwd)
work=$target/aar/unpacked
rm -rf "$work"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"

unpack() { # <aar> <dir>
    mkdir -p "$2"
    (cd "$2" && jar xf "$1")
}

res_args=()
packages=()
for aar in "$target"/aar/main/*.aar; do
    dir=$work/$(basename "$aar" .aar)
    unpack "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$target/classes" && jar xf "$jar")
    done
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

# Test-only AARs (androidx.test monitor, espresso idling resource) that Robolectric needs
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] && continue
    dir=$work/test-$(basename "$aar" .aar)
    unpack "$aar" "$dir"
    [ -f "$dir/classes.jar" ] && (cd "$target/test-classes" && jar xf "$dir/classes.jar")
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M "$module/src/main/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S "$module/src/main/res" -S "$root/src/main/res" "${res_args[@]}" \
    -J "$target/generated-sources/r" \
    --extra-packages "$extra" \
    -F "$target/resources.ap_"
