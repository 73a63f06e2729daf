#!/usr/bin/env bash
# Build step (Maven's generate-sources): puts the classes of the AARs Maven copied to target/aar into target/classes,
# makes R and the resource apk Robolectric loads with Debian's aapt, and generates the view binding classes.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated-sources/app
rm -rf $GEN $T/aar-x
mkdir -p $GEN $T/classes $T/aar-x $T/test-classes/com/android/tools
res=()
pkgs=()
for aar in $T/aar/*.aar; do
    d=$T/aar-x/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
    if [ -s "$d/R.txt" ] && [ -d "$d/res" ]; then
        # Debian's aapt knows <item type="id"> but not the shorter <id> tag.
        find "$d/res" -path '*/values*.xml' -exec sed -i -e 's/<id name="\([^"]*\)"/<item type="id" name="\1"/g' {} +
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $GEN -F $T/app.apk
python3 tools/bindings.py src/main/res/layout $GEN/flc/ast/databinding
cat > $T/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$T/app.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=jipi.ciyi.xgiq
END
