#!/usr/bin/env bash
# Pre-build step for an Android module built with plain Maven (run by exec-maven-plugin
# in generate-sources). Usage: android-prebuild.sh <project basedir> <build dir> [left-out list] [overlay dir] [res dir]
#  0. copies src/main/java, less the files that left-out.txt names, to <build>/app-src
#  1. unpacks every AAR that maven-dependency-plugin copied to <build>/aars/{main,test}
#  2. puts their classes (classes.jar, libs/*.jar) into target/classes / target/test-classes
#  3. runs Debian's aapt: R.java for the app and every library package + resources.ap_, and compiles R
set -euo pipefail
base=$1; out=$2; leftout=${3:-$base/left-out.txt}; res=${5:-$base/src/main/res}
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
stamp=$out/aapt/.done
# the sources that the build compiles: src/main/java less the files named in left-out.txt
rm -rf "$out/app-src"; mkdir -p "$out"; cp -a "$base/src/main/java" "$out/app-src"
sed -n 's|^src/main/java/||p' "$leftout" | (cd "$out/app-src" && xargs -r rm -f --)
# a developer's draft sources, laid over the tree for a trial build (-Doverlay=DIR)
[ -n "${4:-}" ] && [ -d "$4" ] && cp -a "$4"/. "$out/app-src/"
# the stamp holds the AAR set: aars/ is copied afresh each build and the copies keep the repository's dates
aars=$(ls "$out"/aars/* 2>/dev/null || true)
if [ -f "$stamp" ] && [ "$aars" = "$(cat "$stamp")" ] && [ -z "$(find "$res" "$base/src/main/AndroidManifest.xml" "$base/tools" -newer "$stamp" -print -quit)" ]; then
  echo "android-prebuild: up to date"; exit 0
fi
# unzip is much faster than one JVM per archive; jar (JDK) is the fallback
if command -v unzip >/dev/null; then x() { unzip -q -o "$1"; }; else x() { jar xf "$1"; }; fi
unpack() { # $1 = aars dir, $2 = unpack dir, $3 = classes dir
  rm -rf "$2"; mkdir -p "$2" "$3"
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="$2/$(basename "$aar" .aar)"
    rm -rf "$d"; mkdir -p "$d"
    (cd "$d" && x "$aar")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -e "$j" ] && (cd "$3" && x "$j")
    done
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}
unpack "$out/aars/main" "$out/aar/main" "$out/classes"
unpack "$out/aars/test" "$out/aar/test" "$out/test-classes"

perl "$base/tools/fix-aar-res.pl" "$out/aar/aapt1-fix/res" "$out"/aar/main/*/res
libs=(-S "$out/aar/aapt1-fix/res"); pkgs=()
for d in "$out"/aar/main/*/; do
  # -S only for libraries that have resources; an R class for each that uses any (R.txt)
  [ -n "$(ls -A "${d}res" 2>/dev/null)" ] && libs+=(-S "${d}res")
  [ -s "${d}R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${d}AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
# aapt (v1) has no navigation type: the graphs are compiled as xml resources, and R.navigation
# repeats their ids (NavInflater reads any XML resource)
navs=$(ls "$res/navigation" 2>/dev/null | sed -n 's/\.xml$//p')
if [ -n "$navs" ]; then
  stage=$out/aapt/res; rm -rf "$stage"; mkdir -p "$out/aapt"; cp -a "$res" "$stage"; mkdir -p "$stage/xml"
  for f in "$stage"/navigation/*.xml; do sed 's#@navigation/#@xml/#g' "$f" > "$stage/xml/${f##*/}"; done
  rm -rf "$stage/navigation"; res=$stage
fi
gen=$out/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen" "$out/aapt"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$res" "${libs[@]}" \
  -I "$FRAMEWORK_RES" \
  --extra-packages "$extra" \
  -J "$gen" -F "$out/aapt/resources.ap_"
{ set +x; } 2>/dev/null
if [ -n "$navs" ]; then
  appr=$gen/$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$base/src/main/AndroidManifest.xml" | head -1 | tr . /)/R.java
  NAVS="$navs" perl -0pi -e 'my %n=map{$_=>1}split/\s+/,$ENV{NAVS}; my ($x)=/public static final class xml \{(.*?)\n    \}/s;
    my $c=join"",grep{/int (\w+)=/&&$n{$1}}split/(?<=\n)/,$x; s/\}\s*\z/    public static final class navigation {$c\n    }\n}\n/' "$appr"
fi
# styleable fields of placeholder attrs get the names the library classes use
find "$gen" -name R.java -exec sed -i 's/_aapt1_android_/_android_/g' {} +
cp "$base/src/main/AndroidManifest.xml" "$out/aapt/AndroidManifest.xml"
# R classes are compiled here, once per resource change, not on every build of the sources
mkdir -p "$out/classes"; find "$gen" -name R.java > "$out/aapt/r-sources.txt"
javac -nowarn -encoding UTF-8 --release 17 -d "$out/classes" @"$out/aapt/r-sources.txt"
# javac inlines R's ids and recompiles only changed sources: drop its state so all Java is rebuilt
rm -rf "$out/maven-status/maven-compiler-plugin"
echo "$aars" > "$stamp"
