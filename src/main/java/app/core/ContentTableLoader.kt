/*
 * Builds the text tables used by KeywordReplacer, or, for any other kind, closes activities
 * through AppSessionManager. For kind 0, run fills three shared tables in order: the keyword list,
 * a map from each keyword to a comma-separated list of signed byte values, and a map from each
 * such byte list to the UTF-8 text it encodes. Each run assigns a fresh object to every table, so
 * running it again rebuilds the tables from scratch rather than adding to them.
 */
package app.core

/**
 * Kind selects the work done by run: 0 loads the tables, and every other value takes the else
 * branch.
 */
class ContentTableLoader(val kind: Int) : NamedRunnable() {
    override fun run() {
        when (kind) {
            0 -> {
                // The keywords must be assigned first, because the decoding loop below reads this
                // array with a non-null assertion and walks it in order. "cm;" appears twice, so
                // its entry is decoded twice with the same result.
                KeywordReplacer.keywords = arrayOf(
                    "tx;", "hb;", "wz;", "zq;", "jb;", "xj;", "yb;", "jl;", "cm;", "ye;", "xe;", "jyb;",
                    "ad;", "qb;", "dz;",

                    "dk;",
                    "sy;", "yuan;", "cj;", "qian;", "zuan;", "lq;", "yq;", "jiang;", "zfb;",

                    "de;",
                    "jine;", "e;", "fc;", "tk;", "sk;", "yx;", "zh;", "cm;", "gm_tip_text;", "no_adult_title;", "no_adult_content;", "xz;", "zj;"
                )
                // Each keyword below maps to signed decimal byte values separated by commas with
                // no spaces, and every value must fit the range -128 to 127 to parse.
                KeywordReplacer.keywordToKey = HashMap()
                KeywordReplacer.keywordToKey?.put("gm_tip_text;", "-26,-118,-75,-27,-120,-74,-28,-72,-115,-24,-119,-81,-26,-72,-72,-26,-120,-113,-17,-68,-116,-26,-117,-110,-25,-69,-99,-25,-101,-105,-25,-119,-120,-26,-72,-72,-26,-120,-113,-29,-128,-126,-26,-77,-88,-26,-124,-113,-24,-121,-86,-26,-120,-111,-28,-65,-99,-26,-118,-92,-17,-68,-116,-24,-80,-88,-23,-104,-78,-27,-113,-105,-23,-86,-105,-28,-72,-118,-27,-67,-109,-29,-128,-126,10,-23,-128,-126,-27,-70,-90,-26,-72,-72,-26,-120,-113,-25,-101,-118,-24,-124,-111,-17,-68,-116,-26,-78,-119,-24,-65,-73,-26,-72,-72,-26,-120,-113,-28,-68,-92,-24,-70,-85,-29,-128,-126,-27,-112,-120,-25,-112,-122,-27,-82,-119,-26,-114,-110,-26,-105,-74,-23,-105,-76,-17,-68,-116,-28,-70,-85,-27,-113,-105,-27,-127,-91,-27,-70,-73,-25,-108,-97,-26,-76,-69,-29,-128,-126")
                KeywordReplacer.keywordToKey?.put("no_adult_title;", "-26,-126,-88,-25,-102,-124,-24,-82,-92,-24,-81,-127,-28,-65,-95,-26,-127,-81,-28,-72,-70,-26,-100,-86,-26,-120,-112,-27,-71,-76,-28,-70,-70")
                KeywordReplacer.keywordToKey?.put("no_adult_content;", "-28,-66,-99,-26,-115,-82,-26,-77,-107,-27,-66,-117,-24,-90,-127,-26,-79,-126,-17,-68,-116,-26,-72,-72,-26,-120,-113,-24,-65,-121,-25,-88,-117,-28,-68,-102,-26,-100,-119,-23,-104,-78,-26,-78,-119,-24,-65,-73,-26,-100,-70,-27,-120,-74,-29,-128,-126,10,-62,-73,-23,-99,-98,-24,-118,-126,-27,-127,-121,-26,-105,-91,-26,-81,-113,-27,-92,-87,-26,-72,-72,-26,-120,-113,-26,-105,-74,-23,-107,-65,-28,-72,-115,-24,-74,-123,-24,-65,-121,49,46,53,-27,-80,-113,-26,-105,-74,10,32,-62,-73,-24,-118,-126,-27,-127,-121,-26,-105,-91,-26,-81,-113,-27,-92,-87,-26,-72,-72,-26,-120,-113,-26,-105,-74,-23,-107,-65,-28,-72,-115,-24,-74,-123,-24,-65,-121,51,-27,-80,-113,-26,-105,-74,10,-62,-73,-26,-81,-113,-26,-105,-91,50,50,58,48,48,126,-26,-84,-95,-26,-105,-91,56,58,48,48,-25,-126,-71,-28,-72,-70,-28,-68,-111,-26,-127,-81,-26,-105,-74,-23,-105,-76,-17,-68,-116,-26,-105,-96,-26,-77,-107,-25,-103,-69,-27,-67,-107,-26,-72,-72,-26,-120,-113,-29,-128,-126")
                KeywordReplacer.keywordToKey?.put("tx;", "-26,-113,-112,-25,-114,-80")
                KeywordReplacer.keywordToKey?.put("hb;", "-25,-70,-94,-27,-116,-123")
                KeywordReplacer.keywordToKey?.put("wz;", "-25,-67,-111,-24,-75,-102")
                KeywordReplacer.keywordToKey?.put("zq;", "-24,-75,-102,-23,-110,-79")
                KeywordReplacer.keywordToKey?.put("jb;", "-23,-121,-111,-27,-72,-127")
                KeywordReplacer.keywordToKey?.put("xj;", "-25,-114,-80,-23,-121,-111")
                KeywordReplacer.keywordToKey?.put("yb;", "-27,-123,-125,-27,-82,-99")
                KeywordReplacer.keywordToKey?.put("jl;", "-27,-91,-106,-27,-118,-79")
                KeywordReplacer.keywordToKey?.put("cm;", "-25,-83,-71,-25,-96,-127")
                KeywordReplacer.keywordToKey?.put("ye;", "-28,-67,-103,-23,-94,-99")
                KeywordReplacer.keywordToKey?.put("xe;", "-27,-80,-113,-23,-94,-99")
                KeywordReplacer.keywordToKey?.put("jyb;", "-23,-121,-111,-27,-123,-125,-27,-82,-99")
                KeywordReplacer.keywordToKey?.put("ad;", "-27,-71,-65,-27,-111,-118")
                KeywordReplacer.keywordToKey?.put("qb;", "-23,-110,-79,-27,-116,-123")
                KeywordReplacer.keywordToKey?.put("dz;", "-27,-120,-80,-24,-76,-90")
                KeywordReplacer.keywordToKey?.put("dk;", "-26,-119,-109,-26,-84,-66")
                KeywordReplacer.keywordToKey?.put("sy;", "-26,-108,-74,-25,-101,-118")
                KeywordReplacer.keywordToKey?.put("yuan;", "-27,-123,-125")

                KeywordReplacer.keywordToKey?.put("cj;", "-26,-118,-67,-27,-91,-106")
                KeywordReplacer.keywordToKey?.put("qian;", "-23,-110,-79")
                KeywordReplacer.keywordToKey?.put("zuan;", "-24,-75,-102")
                KeywordReplacer.keywordToKey?.put("lq;", "-23,-94,-122,-27,-113,-106")
                KeywordReplacer.keywordToKey?.put("yq;", "-24,-75,-94,-27,-113,-106")
                KeywordReplacer.keywordToKey?.put("jiang;", "-27,-91,-106")
                KeywordReplacer.keywordToKey?.put("zfb;", "-26,-108,-81,-28,-69,-104,-27,-82,-99")

                KeywordReplacer.keywordToKey?.put("de;", "-27,-92,-89,-23,-94,-99")
                KeywordReplacer.keywordToKey?.put("jine;", "-23,-121,-111,-23,-94,-99")
                KeywordReplacer.keywordToKey?.put("e;", "-23,-94,-99")
                KeywordReplacer.keywordToKey?.put("fc;", "-27,-113,-111,-24,-76,-94")
                KeywordReplacer.keywordToKey?.put("tk;", "-26,-113,-112,-26,-84,-66")
                KeywordReplacer.keywordToKey?.put("sk;", "-26,-108,-74,-26,-84,-66")
                KeywordReplacer.keywordToKey?.put("yx;", "-26,-72,-72,-26,-120,-113")
                KeywordReplacer.keywordToKey?.put("zh;", "-24,-76,-90,-26,-120,-73")
                // This second put for "cm;" replaces the value stored earlier, because HashMap
                // keeps one value per key, so the loop below only reads and decodes this byte list
                // for that keyword.
                KeywordReplacer.keywordToKey?.put("cm;", "-26,-78,-119,-24,-65,-73")
                KeywordReplacer.keywordToKey?.put("xz;", "-27,-115,-72,-24,-67,-67")
                KeywordReplacer.keywordToKey?.put("zj;", "-24,-75,-124,-23,-121,-111")
                // The decoded table is keyed by the byte-list string itself, not by the keyword,
                // so a lookup needs the value from keywordToKey first.
                KeywordReplacer.keyToReplacement = HashMap()
                // Decode each comma-separated byte list and map it to its text
                for (key in KeywordReplacer.keywords!!) {
                    val byteString = KeywordReplacer.keywordToKey?.get(key)
                    // A keyword with no map entry falls back to an empty string, which splits into
                    // one empty token and makes parseByte throw NumberFormatException, ending the
                    // whole run.
                    var byteString1 = byteString ?: ""
                    // For example, "-1,5" splits into the tokens "-1" and "5", so the array below
                    // gets two slots.
                    val textUtils = byteString1.split(",")
                    var length = textUtils.size
                    val bytes = ByteArray(length)
                    var i = 0
                    length = textUtils.size
                    while (i < length) {
                        // Each token becomes one byte, and a token outside -128 to 127 or with
                        // surrounding spaces throws NumberFormatException.
                        bytes[i] = java.lang.Byte.parseByte(textUtils[i])
                        i = i + 1
                    }
                    // The String constructor replaces malformed UTF-8 sequences instead of
                    // rejecting them, and two keywords with the same byte list share one entry.
                    KeywordReplacer.keyToReplacement?.put(
                        byteString1, String(
                            bytes, Charsets.UTF_8
                        )
                    )
                }
            }
            else -> {
                // Reached for every nonzero kind: getInstance is called first and its result is
                // discarded, then finishAllActivity is called on AppSessionManager directly.
                AppSessionManager.getInstance()
                AppSessionManager.finishAllActivity()
            }
        }
    }

}
