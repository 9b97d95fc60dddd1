/*
 * Takes the text after the last dot of a URL's path as the file type.
 */
package app.core

class FileTypeUtils {

    //获取文件格式
    fun getFileType(url : String) : String{
        var fileType = ""
        if(url.indexOf("?") == -1){
            fileType = url.substring(url.lastIndexOf(".") + 1,url.length)
        }else{
            // For example, "a/b.mp4?x=1" gives "mp4". With no dot, lastIndexOf gives -1, so the
            // whole path is returned.
            val urlTmp = url.split("?")[0]
            fileType = urlTmp.substring(urlTmp.lastIndexOf(".")+1)
        }
        return fileType
    }

}
