#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes on the class path, runs aapt over the app's
# resources and the AARs' resources (R.java + resources.ap_) and tells Robolectric where they are.
# Arguments: <build dir> <app package> <extra R packages, ':'-separated>
set -euo pipefail
build=$1; app_package=$2; extra_packages=$3
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework is missing: apt-get install android-framework-res" >&2; exit 1; }

aars=$build/android/aar
rm -rf "$aars" "$build/generated-sources/r"
mkdir -p "$aars" "$build/classes" "$build/test-classes/com/android/tools" "$build/generated-sources/r" "$build/android/assets"

res_args=(-S "$base/src/main/res")
packages=$extra_packages
n=0
unpack() { # <list file> <classes dir>
    local list=$1 classes=$2 aar dir pkg
    while IFS= read -r aar; do
        [ -n "$aar" ] || continue
        n=$((n + 1))
        dir=$aars/$(printf '%02d' $n)-$(basename "$aar" .aar)
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            # (a caution that no .kotlin_module was there to leave out is not an error)
            [ -f "$jar" ] && unzip -q -o "$jar" -x '*.kotlin_module' -d "$classes" 2>/dev/null
        done
        if [ -s "$dir/R.txt" ]; then
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
            case ":$packages:" in *":$pkg:"*) ;; *) packages=$packages:$pkg ;; esac
        fi
        if [ "$classes" = "$build/classes" ]; then
            # androidx 1.0.0 (which utilcode needs) repeats the support library's resources under
            # the same names: its R classes are made from the support library's resources.
            case "$aar" in
                */androidx/*) ;;
                *) if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi ;;
            esac
        fi
    done < <(tr ':' '\n' < "$list"; echo)
}
unpack "$build/android/aar-main.txt" "$build/classes"
unpack "$build/android/aar-test.txt" "$build/test-classes"

aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    "${res_args[@]}" \
    -A "$build/android/assets" \
    -J "$build/generated-sources/r" \
    --extra-packages "${packages#:}" \
    -F "$build/android/resources.ap_"

cat > "$build/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$build/android/resources.ap_
android_custom_package=$app_package
PROPS
