#!/usr/bin/env bash
# Run by Maven before compiling: unpacks every AAR that maven-dependency-plugin copied into
# target/aars, puts their classes on the class path, links the app's resources with theirs into
# the resource apk that Robolectric reads, generates R for the app and for each AAR's package,
# and tells Robolectric where the manifest, resources and assets are.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
python3 - "$t" <<'PYTHON'
import glob, io, sys, zipfile
t = sys.argv[1]
for aar in glob.glob(t + "/aars/*.aar"):
    with zipfile.ZipFile(aar) as z:
        z.extractall(aar[:-4])
        if "classes.jar" in z.namelist():
            zipfile.ZipFile(io.BytesIO(z.read("classes.jar"))).extractall(t + "/classes")
PYTHON
res=() packages=()
for aar in "$t"/aars/*/; do
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPERTIES
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.lanterel.sw2019
PROPERTIES
