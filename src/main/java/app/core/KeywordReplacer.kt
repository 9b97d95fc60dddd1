/*
 * Replaces every configured keyword found in a string with text found by two lookups: keyword to
 * key, then key to replacement.
 */
package app.core

// 关键词替换工具
object KeywordReplacer {
    // 关键词和对应的key、替换值由外部初始化
    @JvmField
    var keywords: Array<String>? = null  // 替换关键词
    @JvmField
    var keyToReplacement: HashMap<String, String>? = null  // key到替换文本的映射
    @JvmField
    var keywordToKey: HashMap<String, String>? = null  // 关键词到key的映射


    /**
     * 替换内容中的关键词
     * @param content 原始内容
     * @return 替换后的内容
     */
    @JvmStatic
    fun replaceKeywords(content: String): String {
        // keywords must be assigned before the call, or the non-null assertion throws. A keyword
        // missing from either map, or either map left null, maps to an empty string, so that
        // keyword is deleted.
        var resultContent = content
        val foundKeywords = mutableListOf<String>()  // 保存在content中找到的所有关键词

        // 第一步：扫描content，找出所有在keywords中存在的关键词
        for (keyword in keywords!!) {
            // Matching checks the original content, not the partly replaced result.
            if (content.contains(keyword)) {
                foundKeywords.add(keyword)
            }
        }

        // 如果没有找到任何关键词，直接返回原内容
        if (foundKeywords.size == 0) {
            return content
        }

        // 第二步：遍历每个关键词，替换为对应的替换值
        for (keyword in foundKeywords) {
            // 根据keyword找到对应的key
            val key = keywordToKey?.get(keyword) ?: ""
            // 根据key找到对应的替换值
            val replacement = keyToReplacement?.get(key) ?: ""

            // 在结果内容中将keyword替换为replacement
            resultContent = resultContent.replace(keyword, replacement)
        }

        // Replacements run in keywords order on the running result, so a later keyword can also
        // match text that an earlier replacement inserted.
        return resultContent
    }
}
