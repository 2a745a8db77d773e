#!/bin/bash
# Runs in generate-sources, after maven-dependency-plugin has copied every AAR into target/aars/.
#  1. copies src/main/java into target/app-src, less the files listed in scripts/not-compiled.txt
#     (first-commit files that can't compile yet; see README.md);
#  2. unzips each AAR's classes.jar into target/classes;
#  3. runs Debian's aapt over the app's res and every AAR's res: R.java for the app and every library
#     package, target/resources.ap_ (binary resources for Robolectric) and the manifest.
set -euo pipefail
T=target; APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
rm -rf $T/app-src && mkdir -p $T/app-src $T/classes $T/generated-sources/r
cp -r src/main/java/. $T/app-src/
skipped=0
while read -r f; do
  case "$f" in ''|'#'*) continue;; esac
  rm -f "$T/app-src/$f" && skipped=$((skipped + 1))
done < scripts/not-compiled.txt
first=$(git rev-list --max-parents=0 HEAD 2>/dev/null | tail -1)
git ls-tree -r --name-only "$first" src/main/java 2>/dev/null | grep -E '\.(java|kt)$' | sed 's#^src/main/java/##' > $T/first-sources.txt || true
total=$(wc -l < $T/first-sources.txt); out=$(grep -cFxf $T/first-sources.txt scripts/not-compiled.txt || true)
echo "aar-prep: the build compiles $((total - out)) of the first commit's $total source files; $out are on scripts/not-compiled.txt ($skipped files in all)"
RES=(); PKGS=()
for a in $T/aars/*.aar; do
  d=${a%.aar}; [ "$d" -nt "$a" ] || { rm -rf "$d"; unzip -qo "$a" classes.jar 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
    # AAR values are written for aapt2; make them palatable to Debian's aapt (aapt1)
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} + 2>/dev/null || true
    # aapt1 rejects forward references "@id/x" that aapt2 accepts
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} + 2>/dev/null || true; }
  touch "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/classes
  # the pre-AndroidX support library is there for its classes only: its resources clash with AndroidX's
  case "$d" in */support-compat-*) continue;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  p=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
done
rm -rf $T/app-res && cp -r src/main/res $T/app-res && find $T/app-res -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S $T/app-res "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$EXTRA" -J $T/generated-sources/r -F $T/resources.ap_
cp src/main/AndroidManifest.xml $T/AndroidManifest.xml
