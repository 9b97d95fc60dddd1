#!/usr/bin/env bash
# Lays out the sources that the build compiles: src/main/java less the files named in build/not-built.txt
# (first-commit files that don't compile yet; one path a line, relative to src/main/java; the list only
# shrinks). The copy is made of hard links in BUILDDIR/src-built, anew each build.
#
#   sources.sh BASEDIR BUILDDIR
set -euo pipefail
basedir=${1:?basedir}
builddir=${2:?builddir}
src=$basedir/src/main/java
out=$builddir/src-built
list=${NOT_BUILT_LIST:-$basedir/build/not-built.txt}

rm -rf "$out"
mkdir -p "$out"
(cd "$src" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
    | comm -23 - <(grep -v '^[[:space:]]*\(#\|$\)' "$list" | sort -u) \
    | (cd "$src" && xargs -r cp --parents -l -t "$out")
# WITH_PENDING=1 (a developer's tool, never the build): pending/src/main/java joins, less the same list
pend=$basedir/pending/src/main/java
if [ -n "${WITH_PENDING:-}" ] && [ -d "$pend" ]; then
    (cd "$pend" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||' | sort) \
        | comm -23 - <(grep -v '^[[:space:]]*\(#\|$\)' "$list" | sort -u) \
        | while read -r f; do [ -e "$src/$f" ] || echo "$f"; done \
        | (cd "$pend" && xargs -r cp --parents -l -t "$out")
fi
echo "sources.sh: $(find "$out" -type f | wc -l) source files built, $(grep -vc '^[[:space:]]*\(#\|$\)' "$list" || true) left out (build/not-built.txt)"
