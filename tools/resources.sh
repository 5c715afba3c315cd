#!/usr/bin/env bash
# Unpacks the support-library AARs (their classes onto the class paths, their res/ into aapt),
# then has aapt build R for the app and the resource table that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${BUILD_DIR:-target}
AARS=${AAR_DIR:-$T}
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res_args=()
packages=(cleaner)
unpack() { # aar, classes dir
  local name aar dir; name=$(basename "$1" .aar); aar=$(realpath "$1"); dir=$(realpath -m "$T/aar/$name")
  mkdir -p "$dir"
  (cd "$dir" && jar xf "$aar")
  if [ -f "$dir/classes.jar" ]; then (cd "$2" && jar xf "$dir/classes.jar"); fi
  if [ -d "$T/aar/$name/res" ] && [ -n "$(ls -A "$T/aar/$name/res")" ]; then
    res_args+=(-S "$T/aar/$name/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$name/AndroidManifest.xml" | head -1)")
  fi
}
for f in $AARS/aar-files/*.aar; do unpack "$f" $T/classes; done
for f in $AARS/aar-test/*.aar; do [ -e "$f" ] && unpack "$f" $T/test-classes; done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  "${assets[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
