#!/usr/bin/env bash
# Usage: android-build.sh [build dir]. Unpacks the AARs onto the class paths and makes R and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/aapt
read_list() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
main=$(read_list $T/aars-main.txt)
test_only=$(comm -13 <(echo "$main" | sort) <(read_list $T/aars-test.txt | sort))
res_args=() pkgs=()
unpack() { # $1 aar, $2 classes dir
    local d=$T/aar/$(basename "$1" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -qo "$1" -d "$d"
        # aapt v1 does not take <id name="x"/> in values
        find "$d/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} + 2>/dev/null || true
    fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
    if [ -d "$d/res" ] && [ -s "$d/R.txt" ]; then
        res_args+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
}
for a in $main; do unpack "$a" $T/classes; done
for a in $test_only; do unpack "$a" $T/test-classes; done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk "${assets[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -J $T/generated-sources/aapt -F $T/resources.ap_
