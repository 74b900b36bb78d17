#!/usr/bin/env bash
# AAR + resource step of the Maven build (run by maven-antrun-plugin in generate-sources).
#   $1 = project basedir   $2 = project.build.directory   $3 = android jar/apk for aapt -I
# In : target/aar/main.txt, target/aar/all.txt  ':'-separated AAR files in Maven class-path order
#      (maven-dependency-plugin:build-classpath; main = compile+runtime scope, all = + test scope)
# Out: classes.jar + libs/*.jar of each AAR unpacked into target/classes (test-only AARs: target/test-classes)
#      target/android/resources.ap_ (+ R.txt)  resources, assets and binary manifest, loaded by Robolectric
#      target/generated-sources/r/**/R.java     R of the app (aapt) + R of every AAR package (same ids)
# Needs: bash, unzip, sed, awk, aapt (Debian packages aapt, android-framework-res, unzip)
set -euo pipefail
base=$1 build=$2 android_jar=$3
aar=$build/aar out=$build/android gen=$build/generated-sources/r
manifest=$base/src/main/AndroidManifest.xml
pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n1; }
app_pkg=$(pkg_of "$manifest")
rm -rf "$gen" "$out" "$aar/x"; mkdir -p "$gen" "$out" "$aar/x" "$build/classes" "$build/test-classes"

main=":$(cat "$aar/main.txt"):"
IFS=: read -r -a aars < "$aar/all.txt" || true
res=(-S "$base/src/main/res")                       # first -S / -A wins: app, then AARs in Maven order
[ -d "$base/src/main/assets" ] && res+=(-A "$base/src/main/assets")
declare -A lib_pkgs=()
n=0
for f in "${aars[@]}"; do
  [ -n "$f" ] || continue
  n=$((n + 1)); d=$aar/x/$(printf %03d "$n")-$(basename "$f" .aar)
  unzip -q -o "$f" -d "$d"
  dest=$build/test-classes; case $main in *":$f:"*) dest=$build/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qq -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 2>/dev/null || [ $? -le 11 ]
  done
  # material-dialogs is compile-only (DialogUtils names its Builder type): its res needs the old support library
  case $(basename "$f") in core-0.9.6.0.aar) rm -rf "$d/res" "$d/R.txt" ;; esac
  if [ -d "$d/res" ]; then
    # aapt (v1) can't read aapt2-era forms found in AARs: <id name="x"/>, a format="" on an android:
    # attr inside <declare-styleable>, <dimen>30%</dimen>, "@id/x" before "@+id/x" in a layout ...
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr [^>]*name="android:/s# format="[^"]*"##' \
      -e 's#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#="@id/#="@+id/#g' {} +
    # ... and <macro name="x">value</macro> (material >= 1.6): inline every @macro/x, drop the macros
    if grep -rqs '<macro ' "$d/res"; then
      grep -rhoE '<macro name="[^"]+">[^<]*</macro>' "$d/res" |
        sed -E 's#<macro name="([^"]+)">([^<]*)</macro>#s|@macro/\1\\b|\2|g#' > "$d/macros.sed"
      for _ in 1 2 3; do find "$d/res" -name '*.xml' -exec sed -i -f "$d/macros.sed" {} +; done
      find "$d/res" -name '*.xml' -exec sed -i -E '/<macro name="[^"]+">[^<]*<\/macro>/d' {} +
    fi
    res+=(-S "$d/res")
  fi
  if [ -d "$d/assets" ]; then res+=(-A "$d/assets"); fi
  p=$(pkg_of "$d/AndroidManifest.xml")
  if [ -n "$p" ] && [ "$p" != "$app_pkg" ] && [ -s "$d/R.txt" ]; then lib_pkgs[$p]=1; fi
done

# the project's own extra R packages share the app's ids
lib_pkgs[com.vallezo.android.sdk.dataprovider]=1
lib_pkgs[com.vallezo.android.sdk.notedata]=1

# R stays in the manifest's package; the packaged manifest takes the application id (BuildConfig)
aapt package -f -m --auto-add-overlay --rename-manifest-package com.boox_helper -M "$manifest" -I "$android_jar" "${res[@]}" \
  -J "$gen" --output-text-symbols "$out" -F "$out/resources.ap_"

# R of every AAR package that has resources: all ids of the app (a superset of what Gradle gives it,
# transitive R or not; AAR R.txt files of non-transitive libraries list only their own names)
awk '{ jt = $1; ty = $2; nm = $3; val = substr($0, length(jt) + length(ty) + length(nm) + 4)
       body[ty] = body[ty] "    public static final " jt " " nm " = " val ";\n" }
     END { for (ty in body) printf "  public static final class %s {\n%s  }\n", ty, body[ty] }' \
  "$out/R.txt" > "$out/R.body"
for p in "${!lib_pkgs[@]}"; do
  mkdir -p "$gen/${p//.//}"
  { printf 'package %s;\n\npublic final class R {\n' "$p"; cat "$out/R.body"; echo '}'; } > "$gen/${p//.//}/R.java"
done
echo "aapt.sh: $n AARs, $(( ${#res[@]} / 2 )) res/asset dirs, ${#lib_pkgs[@]} library R classes"
