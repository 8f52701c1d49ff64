#!/usr/bin/env bash
# Builds Android resources with Debian's aapt (v1) for a Maven build:
#  - R.java for the manifest's package (aapt), the same R for every package in --extra-packages
#    (one id space), and for every unpacked AAR with a non-empty R.txt an R holding just the
#    symbols of that R.txt, with the final ids;
#  - a resource apk (compiled manifest + resources.arsc + res/) that Robolectric can load;
#  - R.txt with the final ids, next to the apk.
# Resources are first copied to a work folder and rewritten where aapt2-era XML trips aapt v1.
#
# usage: aapt-res.sh --manifest FILE --res DIR [--res DIR ...] --aars DIR --gen DIR --apk FILE
#                    [--extra-packages a.b:c.d] [--buildconfig-packages a.b:c.d] [--assets DIR] [--work DIR]
# Also writes BuildConfig (DEBUG, APPLICATION_ID, BUILD_TYPE, FLAVOR, VERSION_CODE, VERSION_NAME from the
# manifest) for each package of --buildconfig-packages, as the Android Gradle plugin would.
# The first --res wins over later ones, and all of them over the AARs' res folders.
set -euo pipefail

framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest= aars= gen= apk= work= extra= buildconfig= assets=
res_dirs=()
while [ $# -gt 0 ]; do
  case "$1" in
    --manifest) manifest=$2; shift 2 ;;
    --res) res_dirs+=("$2"); shift 2 ;;
    --aars) aars=$2; shift 2 ;;
    --gen) gen=$2; shift 2 ;;
    --apk) apk=$2; shift 2 ;;
    --extra-packages) extra=$2; shift 2 ;;
    --buildconfig-packages) buildconfig=$2; shift 2 ;;
    --assets) assets=$2; shift 2 ;;
    --work) work=$2; shift 2 ;;
    *) echo "aapt-res.sh: unknown argument $1" >&2; exit 2 ;;
  esac
done
: "${manifest:?--manifest missing}" "${gen:?--gen missing}" "${apk:?--apk missing}"
work=${work:-$(dirname "$apk")/aapt-work}

command -v aapt >/dev/null || { echo "aapt-res.sh: no aapt; run build-tools/install-build-deps.sh" >&2; exit 1; }
[ -f "$framework" ] || { echo "aapt-res.sh: no $framework; run build-tools/install-build-deps.sh" >&2; exit 1; }

pkg_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }
main_pkg=$(pkg_of "$manifest")
rm -rf "$work"; mkdir -p "$work/res" "$work/gen" "$(dirname "$apk")" "$gen"

args=() n=0
for d in "${res_dirs[@]}"; do
  [ -d "$d" ] || continue
  n=$((n+1)); cp -r "$d" "$work/res/$n-app"; args+=(-S "$work/res/$n-app")
done
lib_rtxt=()   # "package<TAB>R.txt" of AARs whose classes use an R class
if [ -n "$aars" ] && [ -d "$aars" ]; then
  for d in "$aars"/*/; do
    d=${d%/}; name=$(basename "$d")
    if [ -d "$d/res" ]; then cp -r "$d/res" "$work/res/aar-$name"; args+=(-S "$work/res/aar-$name"); fi
    if [ -s "$d/R.txt" ]; then lib_rtxt+=("$(pkg_of "$d/AndroidManifest.xml")	$d/R.txt"); fi
  done
fi

# aapt2 accepts, aapt v1 does not:
#  <id name="x"/>                        -> <item type="id" name="x"/>
#  <attr name="android:alpha" format=..> -> no format (v1 takes it for a second definition)
#  "@id/x" used before its "@+id/x"      -> "@+id/x" (v1 resolves ids in file order)
find "$work/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g'
find "$work/res" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r sed -i -E -e 's#"@id/#"@+id/#g'
#  a string with several non-positional %s (aapt v1 wants formatted="false" on it)
find "$work/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r perl -i -pe \
  's#<string name="([^"]+)">(?=[^<]*%s[^<]*%s)#<string name="$1" formatted="false">#g'

if [ -n "$assets" ] && [ -d "$assets" ]; then args+=(-A "$assets"); fi
aapt package -f -m --auto-add-overlay \
  -M "$manifest" -I "$framework" "${args[@]}" \
  -J "$work/gen" -F "$apk.tmp" --output-text-symbols "$work"
mv "$apk.tmp" "$apk"; cp "$work/R.txt" "$(dirname "$apk")/R.txt"

main_r="$work/gen/${main_pkg//.//}/R.java"
# the app's other packages: the very same R, other package line (what aapt --extra-packages
# writes too, but aapt takes ~0.6 s per package for it on a large resource set)
for p in $(echo "$extra" | tr ':' ' '); do
  [ "$p" = "$main_pkg" ] && continue
  mkdir -p "$work/gen/${p//.//}"
  sed "s/^package $main_pkg;/package $p;/" "$main_r" > "$work/gen/${p//.//}/R.java"
done
# AAR packages: only the symbols in the AAR's R.txt, with the final values
for e in "${lib_rtxt[@]}"; do
  p=${e%%	*}; rtxt=${e#*	}
  out="$work/gen/${p//.//}/R.java"
  [ -f "$out" ] && continue   # the app's own package(s) win
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$p" -v lib="$rtxt" '
    FNR == NR { v = $4; for (i = 5; i <= NF; i++) v = v " " $i; val[$2 " " $3] = v; next }
    { k = $2 " " $3
      if (!(k in val)) { missing++; next }   # e.g. resources of an older version of a dependency
      if (!($2 in body)) types[++nt] = $2
      body[$2] = body[$2] "        public static final " $1 " " $3 "=" val[k] ";\n" }
    END { printf "package %s;\n\npublic final class R {\n", pkg
          for (i = 1; i <= nt; i++) printf "    public static final class %s {\n%s    }\n", types[i], body[types[i]]
          print "}"
          if (missing) printf "aapt-res.sh: %s: %d symbols of its R.txt are not in the app (left out)\n", pkg, missing > "/dev/stderr" }' \
    "$work/R.txt" "$rtxt" > "$out"
done

version_code=$(sed -n 's/.*android:versionCode="\([^"]*\)".*/\1/p' "$manifest" | head -1)
version_name=$(sed -n 's/.*android:versionName="\([^"]*\)".*/\1/p' "$manifest" | head -1)
for p in $(echo "$buildconfig" | tr ':' ' '); do
  mkdir -p "$work/gen/${p//.//}"
  cat > "$work/gen/${p//.//}/BuildConfig.java" <<JAVA
package $p;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "$main_pkg";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = ${version_code:-1};
  public static final String VERSION_NAME = "${version_name:-1.0}";
}
JAVA
done

# copy only changed R.java files, so that an unchanged resource set does not force a full recompile
(cd "$work/gen" && find . -name R.java -o -name BuildConfig.java) | while read -r f; do
  if ! cmp -s "$work/gen/$f" "$gen/$f"; then mkdir -p "$(dirname "$gen/$f")"; cp "$work/gen/$f" "$gen/$f"; fi
done
echo "aapt-res.sh: $(cd "$work/gen" && find . -name R.java | wc -l) R classes, $(wc -l < "$work/R.txt") symbols, apk $apk"
