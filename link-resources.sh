#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars (their classes go to target/classes, the
# test AARs' to target/test-classes) and links every res/ folder, the libraries' first and the
# app's last, with aapt2 into R classes and target/resources.ap_, which Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/compiled $T/merged-assets $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/compiled $T/merged-assets $T/generated-sources/r
overlays=()
packages=()
unpack() { # aar, folder for its classes
  local dir=$T/aar/$(basename "$1" .aar)
  unzip -qo "$1" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
  done
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." $T/merged-assets/
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$T/compiled/$(basename "$dir").zip"
    overlays+=(-R "$T/compiled/$(basename "$dir").zip")
  fi
  if [ -d "$dir/res" ] || [ -f "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
}
for aar in $T/aars/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/test-aars/*.aar; do
  dir=$T/aar/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d $T/test-classes -x 'META-INF/*'
done
[ -d src/main/assets ] && cp -r src/main/assets/. $T/merged-assets/
aapt2 compile --dir src/main/res -o $T/compiled/app.zip
aapt2 link -o $T/resources.ap_ -I $FRAMEWORK --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${overlays[@]}" -R $T/compiled/app.zip -A $T/merged-assets \
  --java $T/generated-sources/r --extra-packages "$(IFS=:; echo "${packages[*]}")"
