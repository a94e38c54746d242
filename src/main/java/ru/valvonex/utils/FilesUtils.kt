/*
 * Renders a file tree as indented text: directories as [name/], files as name with size in whole
 * kilobytes, each level indented by two more tabs. Within a directory, files are listed before
 * subdirectories.
 */
package ru.valvonex.utils

import java.io.File

object FilesUtils {

    @JvmStatic
    private fun appendTree(builder: StringBuilder, node: File, indent: String) {
        if (node.isDirectory) {
            builder.append("\n")
                    .append(indent)
                    .append("[").append(node.name).append("/]")
            val childIndent = indent + "\t\t"

            mutableListOf<File>().let { files ->
                val dirs = mutableListOf<File>()

                // listFiles returns null when a directory cannot be read, and the directory then
                // shows with no children.
                node.listFiles()?.forEach {
                    if (it.isDirectory) dirs.add(it) else files.add(it)
                }

                files.forEach { child -> appendTree(builder, child, childIndent) }
                dirs.forEach { child -> appendTree(builder, child, childIndent) }
            }

        } else {
            // Integer division: a 1500-byte file shows as 1kb, and any file under 1024 bytes as
            // 0kb.
            builder.append("\n").append(indent).append(node.name).append("\t[").append(node.length() / 1024).append("kb]")
        }
    }

    @JvmStatic
    fun describeTree(root: File?): String {
        if (root == null) return "{null}"
        if (!root.exists()) return "{absent " + root.path + "}"
        val sb = StringBuilder()
        appendTree(sb, root, "")

        return sb.toString()
    }

    @JvmStatic
    fun describePath(path: String?): String {
        // A null, empty or blank path yields {null}.
        return describeTree(if (path.isNullOrBlank()) null else File(path))
    }
}
