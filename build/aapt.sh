#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aar and runs aapt over the app's resources and
# theirs: R classes for the app, com.gallarix.arms and every AAR package, and target/resources.ap_ for Robolectric.
set -euo pipefail
out=target/aar-unpacked
mkdir -p "$out" target/generated-sources/r
res_args=()
packages=(com.gallarix.arms)
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$out/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && jar xf "../../../$aar")
  fi
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J target/generated-sources/r -F target/resources.ap_
