/*
 * Exercises the betterpaths Path extension functions against the real file system, with each test
 * working inside the JUnit temporary folder held in `dir`. Most tests reuse one file, "f", and
 * overwrite it step by step, so each assertion depends on the bytes the previous step left behind.
 * The `ends` helper reduces paths to sorted file names. Some tests rely on POSIX attributes,
 * symbolic and hard links, and a content-type detector that knows ".txt".
 */
package prisavia.tools.betterpaths

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets.ISO_8859_1
import java.nio.charset.StandardCharsets.US_ASCII
import java.nio.file.FileAlreadyExistsException
import java.nio.file.FileVisitResult
import java.nio.file.LinkOption.NOFOLLOW_LINKS
import java.nio.file.NoSuchFileException
import java.nio.file.Path
import java.nio.file.SimpleFileVisitor
import java.nio.file.StandardCopyOption.REPLACE_EXISTING
import java.nio.file.StandardOpenOption.READ
import java.nio.file.StandardOpenOption.WRITE
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileTime
import java.nio.file.attribute.PosixFileAttributeView
import java.nio.file.attribute.PosixFilePermission.OWNER_READ
import java.nio.file.attribute.PosixFilePermission.OWNER_WRITE
import kotlin.streams.toList
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import org.junit.jupiter.api.io.TempDir

public class FilesIntegrationTest {
    /**
     * JUnit fills this field with a new temporary directory before each test and deletes it
     * afterwards, so tests never see each other's files.
     */
    @TempDir
    public lateinit var dir: Path

    /**
     * Sorting makes listings comparable no matter what order the file system returns entries in.
     */
    private fun ends(paths: Iterable<Path>) = paths.map { it.fileName.toString() }.sorted()

    @Test
    public fun streamsAndChannels() {
        val f = dir.resolve("f")
        f.newOutputStream().use { it.write(byteArrayOf(1, 2)) }
        assertContentEquals(byteArrayOf(1, 2), f.newInputStream().use { it.readBytes() })
        // WRITE without TRUNCATE_EXISTING overwrites in place: byte 3 replaces the first byte and
        // the 2 stays, giving the [3, 2] checked below.
        f.newByteChannel(setOf(WRITE)).use { it.write(ByteBuffer.wrap(byteArrayOf(3))) }
        val buf = ByteBuffer.allocate(2)
        f.newByteChannel(READ).use { it.read(buf) }
        assertContentEquals(byteArrayOf(3, 2), buf.array())
        f.newBufferedWriter(ISO_8859_1).use { it.write("é") }
        assertEquals("é", f.newBufferedReader(ISO_8859_1).use { it.readText() })
        f.newBufferedWriter().use { it.write("ü") }
        assertEquals("ü", f.newBufferedReader().use { it.readText() })
    }

    @Test
    public fun bytesAndLines() {
        val f = dir.resolve("f")
        assertContentEquals(byteArrayOf(7), f.write(byteArrayOf(7)).readAllBytes())
        assertEquals(listOf("é", "b"), f.write(listOf("é", "b"), ISO_8859_1).readAllLines(ISO_8859_1))
        assertEquals(listOf("ü", "c"), f.write(listOf("ü", "c")).readAllLines())
        assertEquals(listOf("ü", "c"), f.lines().use { it.toList() })
        // "ü" was written as the two UTF-8 bytes C3 BC, and ISO-8859-1 decodes each byte as its
        // own character, giving "Ã¼".
        assertEquals(listOf("Ã¼", "c"), f.lines(ISO_8859_1).use { it.toList() })
        // REPLACE_EXISTING is needed because f already exists; the return value is the number of
        // bytes copied, 3 for "xyz".
        assertEquals(3L, f.copyFrom(ByteArrayInputStream("xyz".toByteArray()), REPLACE_EXISTING))
        val out = ByteArrayOutputStream()
        assertEquals(3L, f.copyTo(out))
        assertEquals("xyz", out.toString())
    }

    @Test
    public fun textWithCharset() {
        val f = dir.resolve("f")
        assertEquals("ü", f.writeString("ü").readString())
        // Two bytes for one "ü" shows the form without a charset encodes as UTF-8, while the
        // ISO_8859_1 form below stores it in one byte.
        assertEquals(2L, f.size)
        assertEquals("ü", f.writeString("ü", ISO_8859_1).readString(ISO_8859_1))
        assertEquals(1L, f.size)
    }

    @Test
    public fun textRulesOnDecodingAndEncoding() {
        val f = dir.resolve("f")
        // US-ASCII cannot encode "é", and writeString substitutes "?" rather than throwing.
        assertEquals("?", f.writeString("é", US_ASCII).readString(US_ASCII))
        // 0xC3 is a UTF-8 lead byte with no continuation byte, so decoding yields the replacement
        // character U+FFFD instead of failing.
        assertEquals("a\uFFFD", f.write(byteArrayOf('a'.code.toByte(), 0xC3.toByte())).readString())
        assertFailsWith<NoSuchFileException> { dir.resolve("missing").readString() }
    }

    @Test
    public fun creating() {
        val file = dir.resolve("a").createFile()
        assertFailsWith<FileAlreadyExistsException> { file.createFile() }
        assertTrue(dir.resolve("d").createDirectory().isDirectory())
        assertTrue(dir.resolve("x/y").createDirectories().isDirectory())
        assertTrue(dir.createTempFile("p", ".s").fileName.toString().run { startsWith("p") && endsWith(".s") })
        assertEquals(dir, dir.createTempDirectory("t").parent)
        // The target is stored as given, here an absolute path under dir, so readSymbolicLink
        // returns an equal Path.
        val link = dir.resolve("sym").createSymbolicLink(file)
        assertEquals(file, link.readSymbolicLink())
        dir.resolve("hard").createLink(file)
        // A hard link is a second name for the same file, so isSameFile holds.
        assertTrue(dir.resolve("hard").isSameFile(file))
    }

    @Test
    public fun copyMoveAndDelete() {
        val a = dir.resolve("a").writeString("a")
        assertEquals("a", a.copy(dir.resolve("b")).readString())
        val c = a.move(dir.resolve("c"))
        assertTrue(a.doesNotExist() && c.exists())
        c.delete()
        // delete throws on a missing path, while deleteIfExists reports the same case by returning
        // false.
        assertFailsWith<NoSuchFileException> { c.delete() }
        assertFalse(c.deleteIfExists())
        assertTrue(dir.resolve("b").deleteIfExists())
    }

    @Test
    public fun queries() {
        val f = dir.resolve("f.txt").writeString("abc")
        assertTrue(f.exists() && f.isRegularFile() && !f.isDirectory() && !f.isSymbolicLink())
        assertTrue(f.isReadable() && f.isWritable() && !f.isExecutable() && !f.isHidden())
        // On Unix-like systems hidden depends only on a leading dot in the name, so ".h" need not
        // exist.
        assertTrue(dir.resolve(".h").isHidden())
        assertTrue(f.isSameFile(dir.resolve("./f.txt")))
        assertEquals(3L, f.size)
        assertEquals("text/plain", f.probeContentType())
        assertEquals(dir.fileStore, f.fileStore)
    }

    @Test
    public fun linkQueriesFollowOrNot() {
        // The target is never created, so this link dangles.
        val link = dir.resolve("link").createSymbolicLink(dir.resolve("gone"))
        assertFalse(link.exists())
        assertTrue(link.exists(NOFOLLOW_LINKS) && link.isSymbolicLink())
        // Following the link finds nothing, but with NOFOLLOW_LINKS the link itself exists.
        assertTrue(link.doesNotExist() && !link.doesNotExist(NOFOLLOW_LINKS))
    }

    @Test
    public fun attributes() {
        val f = dir.resolve("f").writeString("abcd")
        assertEquals(4L, f.readAttributes(BasicFileAttributes::class).size())
        assertEquals(mapOf("size" to 4L, "isDirectory" to false), f.readAttribute("size,isDirectory"))
        val time = FileTime.fromMillis(1_000_000_000_000)
        f.setAttribute("basic:lastModifiedTime", time)
        // A name without a view prefix resolves in the "basic" view, so this reads what the
        // prefixed name set.
        assertEquals(time, f.getAttribute("lastModifiedTime"))
        f.setLastModifiedTime(FileTime.fromMillis(0))
        assertEquals(FileTime.fromMillis(0), f.getLastModifiedTime())
        f.setPosixFilePermissions(setOf(OWNER_READ, OWNER_WRITE))
        assertEquals(setOf(OWNER_READ, OWNER_WRITE), f.getPosixFilePermissions())
        // The !! fails the test on file systems that have no POSIX attribute view.
        val view = f.getFileAttributeView(PosixFileAttributeView::class)!!
        assertEquals(view.readAttributes().owner(), f.getOwner())
        assertEquals(f.getOwner(), f.setOwner(f.getOwner()).getOwner())
    }

    @Test
    public fun folders() {
        dir.resolve("a.txt").writeString("a")
        dir.resolve("b.md").writeString("b")
        dir.resolve("s").createDirectory().resolve("c.txt").writeString("c")
        // c.txt is inside s, so the unfiltered stream lists only the three top-level entries.
        assertEquals(listOf("a.txt", "b.md", "s"), dir.newDirectoryStream().use { ends(it) })
        assertEquals(listOf("a.txt"), dir.newDirectoryStream("*.txt").use { ends(it) })
        assertEquals(listOf("s"), dir.newDirectoryStream { it.isDirectory() }.use { ends(it) })
        assertEquals(listOf("a.txt", "b.md", "s"), dir.list().use { ends(it.toList()) })
        // walk includes the start folder: dir, a.txt, b.md, s and c.txt make 5; depth 1 drops
        // c.txt, leaving 4.
        assertEquals(5, dir.walk().use { it.count() })
        assertEquals(4, dir.walk(1).use { it.count() })
        assertEquals(listOf("a.txt", "c.txt"), dir.find(2, arrayOf()) { p, _ -> p.toString().endsWith(".txt") }.use { ends(it.toList()) })
        val seen = mutableListOf<Path>()
        val visitor = object : SimpleFileVisitor<Path>() {
            override fun visitFile(file: Path, attrs: BasicFileAttributes): FileVisitResult {
                seen.add(file)
                return FileVisitResult.CONTINUE
            }
        }
        // Directories go to preVisitDirectory rather than visitFile, so s is missing from the seen
        // names.
        dir.walkFileTree(visitor)
        assertEquals(listOf("a.txt", "b.md", "c.txt"), ends(seen))
        seen.clear()
        // At the maximum depth, directories are passed to visitFile unopened, so s appears and
        // c.txt does not.
        dir.walkFileTree(setOf(), 1, visitor)
        assertEquals(listOf("a.txt", "b.md", "s"), ends(seen))
    }
}
