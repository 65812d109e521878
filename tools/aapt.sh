#!/usr/bin/env bash
# Run by Maven (generate-sources). Maven puts no AAR on a class path and AARs hold no R, so this
# unpacks each AAR copied to target/aar, puts its classes into target/classes (test-scope AARs into
# target/test-classes), and has Debian's aapt make R for the app and every AAR package in one id
# set, and the resource apk Robolectric reads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf "$t/aar/x" "$t/generated-sources/r"
mkdir -p "$t/aar/x" "$t/classes" "$t/test-classes" "$t/generated-sources/r"
res=(-S src/main/res)
pkgs=()
for aar in "$t"/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  d="$t/aar/x/$name"
  unzip -qo "$aar" -d "$d"
  out="$t/test-classes"
  [ -e "$t/aar/main/$name.aar" ] && out="$t/classes"
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*'
  done
  [ "$out" = "$t/classes" ] || continue
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  [ -d "$d/res" ] || continue
  # aapt 1 rejects <id name=..> in values, and android:lStar (API 31) is not in framework-res
  # (API 29): a local attr android_lStar keeps the R.styleable field the AAR's code reads.
  find "$d/res" -name '*.xml' -path '*values*' -exec sed -i \
    -e 's/<id name=/<item type="id" name=/g' \
    -e 's/<attr name="android:lStar"\/>/<attr name="android_lStar" format="float"\/>/g' {} +
  # support-compat defines three attrs again that androidx.core also has, in a form aapt 1 rejects
  # as incompatible: they are the same attrs, so its copies become plain references.
  case "$name" in *support-compat*) perl -0pi -e \
    's#<attr[^>]*name="(fontProviderFetchStrategy|fontProviderFetchTimeout|fontStyle)"[^/>]*>.*?</attr>#<attr name="$1"/>#gs' \
    "$d/res/values/values.xml" ;; esac
  res+=(-S "$d/res")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk -0 "" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"
