package prisavia.tools.betterpaths.example

import java.nio.file.Paths
import java.nio.file.StandardCopyOption
import prisavia.tools.betterpaths.*

/** A caller of the library: makes the folder given as its argument, then writes, copies, lists and reads files in it. */
public fun main(args: Array<String>) {
    require(args.size == 1) { "usage: give one folder as the argument" }
    val folder = Paths.get(args[0]).createDirectories()
    println("folder: $folder")
    val note = folder.resolve("note.txt").writeString("Hello from betterpaths\n")
    println("wrote ${note.fileName} (${note.size} bytes)")
    val copy = note.copy(folder.resolve("copy.txt"), StandardCopyOption.REPLACE_EXISTING)
    println("copied it to ${copy.fileName}")
    println("the folder holds:")
    folder.list().use { paths -> paths.sorted().forEach { println("  ${it.fileName}: ${it.size} bytes") } }
    println("read back from ${copy.fileName}: ${copy.readString().trim()}")
}
