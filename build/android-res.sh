#!/usr/bin/env bash
# Android part of the Maven build: AARs onto the class paths, and resources through Debian's aapt (v10).
#
# Called by maven-antrun-plugin in generate-sources, after maven-dependency-plugin:build-classpath
# wrote the paths of the AARs Maven resolved (Maven puts no AAR on a class path) into
#   BUILDDIR/aar/main.classpath  (compile + runtime scope)   and   BUILDDIR/aar/test.classpath  (test scope)
#
#   android-res.sh BASEDIR BUILDDIR "EXTRA_PACKAGES"
#
# 1. Each AAR is unzipped to BUILDDIR/aar/{main,test}/NN-<file name>/ (NN keeps Maven's order), and its
#    classes.jar and libs/*.jar are unzipped into BUILDDIR/classes (main) or BUILDDIR/test-classes
#    (test): those folders are on kotlinc's, javac's and surefire's class paths. Skipped while the list
#    of AARs is unchanged; when it changes, the class folder is emptied first (no stale classes).
# 2. aapt compiles BASEDIR/src/main/res (first: it wins) plus every main AAR's res/ against Debian's
#    framework-res.apk (API 29) with the app's manifest, and writes
#      BUILDDIR/generated-sources/aapt/**/R.java  one R class per package, all with the same ids: the
#                                                 manifest package, each name in EXTRA_PACKAGES (comma,
#                                                 colon, blank or newline separated) and the package of
#                                                 every AAR whose R.txt is not empty
#      BUILDDIR/android/resources.ap_             resources.arsc + compiled XML + manifest + assets
#    Skipped when nothing it reads is newer than resources.ap_ (then javac finds nothing to recompile).
# 3. It writes BUILDDIR/generated-test-resources/robolectric/com/android/tools/test_config.properties,
#    the file through which Robolectric finds the app's binary resources (as the Android Gradle
#    plugin writes it).
#
# Env: AAPT (default aapt), ANDROID_FRAMEWORK_RES (default Debian's framework-res.apk),
#      UNZIP (default unzip; empty or missing: the JDK's jar, from JAVA_HOME).
set -euo pipefail

basedir=${1:?basedir}
builddir=${2:?builddir}
extra=${3:-}

aapt=${AAPT:-aapt}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
unzip_cmd=${UNZIP-unzip}

manifest=$basedir/src/main/AndroidManifest.xml
src=$basedir/src/main/java
res=$basedir/src/main/res
assets=$basedir/src/main/assets
gen=$builddir/generated-sources/aapt
out=$builddir/android
apk=$out/resources.ap_
testcfg_dir=$builddir/generated-test-resources/robolectric/com/android/tools

log() { echo "android-res.sh: $*"; }
die() { echo "android-res.sh: $*" >&2; exit 1; }

command -v "$aapt" >/dev/null 2>&1 || die "'$aapt' not found. Install it: apt-get install -y aapt android-framework-res"
[ -f "$framework" ] || die "$framework not found. Install it: apt-get install -y android-framework-res"
[ -f "$manifest" ] || die "$manifest not found"

# unzip is faster; the JDK's jar tool is always there.
if [ -n "$unzip_cmd" ] && command -v "$unzip_cmd" >/dev/null 2>&1; then
    extract() { "$unzip_cmd" -q -o "$1" -d "$2"; }
else
    jar=${JAVA_HOME:+$JAVA_HOME/bin/}jar
    extract() { mkdir -p "$2" && (cd "$2" && "$jar" xf "$1"); }
fi

manifest_package() {
    # package="..." of an AndroidManifest.xml (the attribute may sit on any line of <manifest>).
    tr '\n' ' ' < "$1" | sed -n 's/.*<manifest[^>]*[[:space:]]package="\([^"]*\)".*/\1/p'
}

# AARs' res/ is written for aapt2; two of its forms make aapt v10 fail. Rewrite them in place:
#  - <id name="x"/>                                   "Found tag id where item is expected"
#      -> <item type="id" name="x"/>
#  - <attr format="dimension" name="android:x"/>      "Attribute "android:x" has already been defined"
#    in a <declare-styleable>: a framework attr may not carry a format -> <attr name="android:x"/>
aapt1_compat() { # res-dir
    local f
    # Resources for API 30 and up may name framework resources that API 29's framework-res lacks
    # (@android:color/system_neutral1_600): drop them, as on a device of API 29. A layout's @id/x
    # that a later view declares needs @+id/x in aapt v10.
    find "$1" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
    for f in "$1"/layout*/*.xml; do
        [ -f "$f" ] && sed -i 's#"@id/#"@+id/#g' "$f"
    done
    for f in "$1"/values*/*.xml; do
        [ -f "$f" ] || continue
        sed -i \
            -e 's#<id\([[:space:]][^>]*[^/]\)/>#<item type="id"\1/>#g' \
            -e 's#<id\([[:space:]][^>]*\)>[[:space:]]*</id>#<item type="id"\1/>#g' \
            -e 's#<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
            -e 's#<attr\([^>]*\)[[:space:]]format="[^"]*"\([^>]*name="android:\)#<attr\1\2#g' \
            -e 's#<attr\([^>]*name="android:[^"]*"[^>]*\)[[:space:]]format="[^"]*"#<attr\1#g' \
            "$f"
    done
}

# aapt2's <macro name="m">value</macro> (material >= 1.6): aapt v10 knows no macros ("Found tag macro
# where item is expected"). Each @macro/m in the AAR's res becomes its value; the macros go.
inline_macros() { # res-dir
    grep -rqs '<macro ' "$1"/values* || return 0
    python3 - "$1" <<'PY'
import os, re, sys
res = sys.argv[1]
macro = re.compile(r'[ \t]*<macro name="([^"]+)">([^<]*)</macro>\n?')
values = {}
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith('.xml')]
for f in files:
    if '/values' in f:
        values.update(macro.findall(open(f, encoding='utf-8').read()))
for f in files:
    s = open(f, encoding='utf-8').read()
    t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: values[m.group(1)], macro.sub('', s))
    if t != s:
        open(f, 'w', encoding='utf-8').write(t)
PY
}

# --- 1. AARs ---------------------------------------------------------------------------------
unpack_aars() { # scope class-output-dir
    local scope=$1 classes=$2
    local list=$builddir/aar/$scope.classpath dir=$builddir/aar/$scope stamp=$builddir/aar/$scope.unpacked
    local n=0 aar name jar_file aar_files=()
    [ -f "$list" ] || : > "$list"
    if [ -f "$stamp" ] && [ -d "$classes" ] && cmp -s "$list" "$stamp"; then
        return 0
    fi
    # Another list of AARs: classes of the old ones must not stay on the class path.
    [ -f "$stamp" ] && rm -rf "$classes"
    rm -rf "$dir" "$stamp"
    mkdir -p "$dir" "$classes"
    IFS=: read -r -a aar_files < "$list" || true   # the file has no newline at its end: read returns 1
    for aar in "${aar_files[@]}"; do
        [ -n "$aar" ] || continue
        n=$((n + 1))
        name=$(printf '%02d-%s' "$n" "$(basename "$aar" .aar)")
        extract "$aar" "$dir/$name"
        # An AAR written against the old support library (android.support.*; AndroidX keeps a few such names
        # and is skipped) is jetified first, as the Android Gradle plugin does: Google's jetifier, build/Jetify.java.
        if [[ $aar != */androidx/* ]] && [ -f "$dir/$name/classes.jar" ] && python3 -c 'import sys, zipfile; z = zipfile.ZipFile(sys.argv[1]); sys.exit(not any(b"android/support/" in z.read(n) for n in z.namelist() if n.endswith(".class")))' "$dir/$name/classes.jar"; then
            "${JAVA_HOME:+$JAVA_HOME/bin/}java" -cp "$(ls "$builddir"/jetifier/*.jar | tr '\n' :)" \
                "$basedir/build/Jetify.java" "$aar" "$dir/$name.aar"
            rm -rf "${dir:?}/$name" && extract "$dir/$name.aar" "$dir/$name"
            log "$(basename "$aar") jetified"
        fi
        [ -d "$dir/$name/res" ] && aapt1_compat "$dir/$name/res" && inline_macros "$dir/$name/res"
        for jar_file in "$dir/$name/classes.jar" "$dir/$name"/libs/*.jar; do
            [ -f "$jar_file" ] && extract "$jar_file" "$classes"
        done
    done
    cp "$list" "$stamp"
    log "$n $scope AARs unpacked, classes into $classes"
}
unpack_aars main "$builddir/classes"
unpack_aars test "$builddir/test-classes"

# --- 2. aapt -----------------------------------------------------------------------------------
app_package=$(manifest_package "$manifest")
[ -n "$app_package" ] || die "no package=\"...\" in $manifest"

# Up to date? (inputs: the app's res, manifest and assets, the unpacked AARs, this script, the pom)
if [ -f "$apk" ] && [ -f "$gen/.extra-packages" ] && [ "$(cat "$gen/.extra-packages")" = "$extra" ] \
    && [ -z "$(find "$manifest" "$0" "$basedir/pom.xml" "$builddir/aar/main.unpacked" \
                    "$res" "$assets" $(find "$src" -name R.java) -newer "$apk" -print -quit 2>/dev/null)" ]; then
    log "resources up to date"
else
    # Framework attrs newer than API 29 (e.g. android:lStar, API 31, in androidx.core >= 1.7) make
    # aapt fail ("unable to find attribute android:lStar"). In the AARs' res:
    #  - <attr name="android:X"/> in a <declare-styleable> -> <attr name="android_X" format="..."/>: a
    #    local attr whose R.styleable field has the same name (Foo_android_X), which the AAR reads;
    #  - <item name="android:X">...</item> in a style     -> removed;
    #  - android:X="..." on an XML element                 -> removed.
    # (As on a device older than the API that brought X.)
    fw_attrs=$builddir/aar/framework-attrs.txt
    "$aapt" dump resources "$framework" \
        | sed -n 's/.*spec resource 0x0101[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' \
        | sort -u > "$fw_attrs"
    unknown_attrs=$(cat /dev/null "$builddir"/aar/main/*/res/*/*.xml 2>/dev/null \
        | grep -oE '(name="android:[A-Za-z0-9_]+"|[[:space:]]android:[A-Za-z0-9_]+=)' \
        | sed -E 's/^name="android:([^"]+)"$/\1/; s/^[[:space:]]android:([^=]+)=$/\1/' \
        | sort -u | comm -23 - "$fw_attrs" || true)
    for x in $unknown_attrs; do
        grep -rlE "android:$x\b" "$builddir"/aar/main/*/res | while read -r f; do
            sed -i \
                -e "s#<attr name=\"android:$x\"[[:space:]]*/>#<attr name=\"android_$x\" format=\"reference|string|integer|float|boolean|color|dimension|fraction\"/>#g" \
                -e "s#<item name=\"android:$x\"[^>]*>[^<]*</item>##g" \
                -e "s#[[:space:]]android:$x=\"[^\"]*\"##g" \
                "$f"
        done
        log "framework attr android:$x is newer than $(basename "$framework"): dropped from the AARs' res"
    done

    # With several -S, aapt takes the first definition (left to right): the app's res first, then
    # the AARs in Maven's order (a library before the libraries it depends on). --auto-add-overlay
    # lets the later dirs add resources that the earlier ones do not define.
    res_args=()
    [ -d "$res" ] && res_args+=(-S "$res")
    packages=()
    read -r -a packages <<< "$(printf '%s' "$extra" | tr ',:\n\t\r' '     ')" || true
    for aar in "$builddir"/aar/main/*/; do
        [ -d "$aar" ] || continue
        aar=${aar%/}
        if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
            res_args+=(-S "$aar/res")
        fi
        # An AAR's classes refer to <its package>.R only when it has resources (R.txt not empty).
        if [ -s "$aar/R.txt" ] && [ -f "$aar/AndroidManifest.xml" ]; then
            p=$(manifest_package "$aar/AndroidManifest.xml")
            [ -n "$p" ] && packages+=("$p")
        fi
    done
    # Unique, without the manifest package (aapt writes that one anyway).
    extra_packages=$(printf '%s\n' "${packages[@]}" | grep -v -x -F -e "$app_package" -e '' \
        | sort -u | paste -sd: - || true)

    rm -rf "$gen" "$out"
    mkdir -p "$gen" "$out"
    asset_args=()
    [ -d "$assets" ] && asset_args+=(-A "$assets")
    extra_args=()
    [ -n "$extra_packages" ] && extra_args+=(--extra-packages "$extra_packages")

    # The first commit's R.java files (src/main/java/**/R.java) keep their numeric ids: a first aapt run
    # lists the resources that are defined, and each of them that such an R.java names is pinned to
    # its id by a <public> entry in a copy of the app's res (the first -S), so the ids in the code hold.
    # aapt writes no R class for those packages.
    pinned=$out/res-pinned
    mkdir -p "$pinned/values" "$out/probe"
    [ -d "$res" ] && cp -r "$res"/. "$pinned"/
    "$aapt" package -f -m --auto-add-overlay --no-crunch -M "$manifest" -I "$framework" \
        -S "$pinned" "${res_args[@]:2}" -J "$out/probe" >/dev/null
    python3 - "$src" "$out/probe" "$pinned/values/public-pinned.xml" <<'PY'
import os, re, sys
src, probe, target = sys.argv[1:]
def fields(path):
    cls = None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'\bclass (\w+)', line)
        if m:
            cls = m.group(1)
        m = re.search(r'public static (?:final )?int (\w+) ?= ?(-?(?:0x[0-9a-fA-F]+|\d+));', line)
        if m and cls not in (None, 'R', 'styleable'):
            yield cls, m.group(1), int(m.group(2), 0)
defined = set()
for d, _, files in os.walk(probe):
    for f in files:
        if f == 'R.java':
            defined.update((t, n) for t, n, _ in fields(os.path.join(d, f)))
pins = {}
for d, _, files in os.walk(src):
    for f in files:
        if f == 'R.java':
            for t, n, i in fields(os.path.join(d, f)):
                if (t, n) in defined:
                    pins[(t, n)] = i
with open(target, 'w') as out:
    out.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (t, n), i in sorted(pins.items(), key=lambda e: e[1]):
        if t == 'id':  # an @+id/ of a layout is not yet defined when aapt reads the <public> entries
            out.write('    <item type="id" name="%s"/>\n' % n)
        out.write('    <public type="%s" name="%s" id="0x%08x"/>\n' % (t, n, i & 0xffffffff))
    out.write('</resources>\n')
PY
    res_args[1]=$pinned

    "$aapt" package -f -m --auto-add-overlay --no-crunch \
        -M "$manifest" \
        -I "$framework" \
        "${res_args[@]}" \
        "${asset_args[@]}" \
        "${extra_args[@]}" \
        -J "$gen" \
        -F "$apk"
    for r in $(cd "$src" && find . -name R.java); do rm -f "$gen/$r"; done
    printf '%s' "$extra" > "$gen/.extra-packages"
    log "$(find "$gen" -name R.java | wc -l) R classes, $((${#res_args[@]} / 2)) res dirs -> $apk"
fi

# --- 3. Robolectric ----------------------------------------------------------------------------
# RobolectricTestRunner.loadBuildSystemApiProperties() reads /com/android/tools/test_config.properties
# from the test class path; DefaultManifestFactory (4.18.1) reads these three keys (no assets key: the
# assets travel inside the resource APK).
mkdir -p "$testcfg_dir"
{
    echo "android_merged_manifest=$manifest"
    echo "android_resource_apk=$apk"
    echo "android_custom_package=$app_package"
} > "$testcfg_dir/test_config.properties"
