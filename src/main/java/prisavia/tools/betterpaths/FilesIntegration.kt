package prisavia.tools.betterpaths

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.InputStream
import java.io.OutputStream
import java.nio.channels.SeekableByteChannel
import java.nio.charset.Charset
import java.nio.file.CopyOption
import java.nio.file.DirectoryStream
import java.nio.file.FileStore
import java.nio.file.FileVisitOption
import java.nio.file.FileVisitor
import java.nio.file.Files
import java.nio.file.LinkOption
import java.nio.file.OpenOption
import java.nio.file.Path
import java.nio.file.attribute.BasicFileAttributes
import java.nio.file.attribute.FileAttribute
import java.nio.file.attribute.FileAttributeView
import java.nio.file.attribute.FileTime
import java.nio.file.attribute.PosixFilePermission
import java.nio.file.attribute.UserPrincipal
import java.util.stream.Stream
import kotlin.reflect.KClass

/**
 * Functions for the Java [Files
](https://docs.oracle.com/javase/8/docs/api/java/nio/file/Files.html) class
 *
 */
//region Path Functions
/** See [Files.newInputStream] */
public fun Path.newInputStream(vararg options: OpenOption): InputStream = Files.newInputStream(this, *options)
/** See [Files.newOutputStream] */
public fun Path.newOutputStream(vararg options: OpenOption): OutputStream = Files.newOutputStream(this, *options)
/** See [Files.newByteChannel] */
public fun Path.newByteChannel(options: Set<OpenOption>, vararg attrs: FileAttribute<*>): SeekableByteChannel = Files.newByteChannel(this, options, *attrs)
/** See [Files.newByteChannel] */
public fun Path.newByteChannel(vararg options: OpenOption): SeekableByteChannel = Files.newByteChannel(this, *options)
/** See [Files.newDirectoryStream] */
public fun Path.newDirectoryStream(): DirectoryStream<Path> = Files.newDirectoryStream(this)
/** See [Files.newDirectoryStream] */
public fun Path.newDirectoryStream(glob: String): DirectoryStream<Path> = Files.newDirectoryStream(this, glob)
/** See [Files.newDirectoryStream] */
public fun Path.newDirectoryStream(filter: DirectoryStream.Filter<in Path>): DirectoryStream<Path> = Files.newDirectoryStream(this, filter)
/** See [Files.createFile] */
public fun Path.createFile(vararg attrs: FileAttribute<*>): Path = Files.createFile(this, *attrs)
/** See [Files.createDirectory] */
public fun Path.createDirectory(vararg attrs: FileAttribute<*>): Path = Files.createDirectory(this, *attrs)
/** See [Files.createDirectories] */
public fun Path.createDirectories(vararg attrs: FileAttribute<*>): Path = Files.createDirectories(this, *attrs)
/** See [Files.createTempFile] */
public fun Path.createTempFile(prefix: String?, suffix: String?, vararg attrs: FileAttribute<*>): Path = Files.createTempFile(this, prefix, suffix, *attrs)
/** See [Files.createTempDirectory] */
public fun Path.createTempDirectory(prefix: String?, vararg attrs: FileAttribute<*>): Path = Files.createTempDirectory(this, prefix, *attrs)
/** See [Files.createSymbolicLink] */
public fun Path.createSymbolicLink(target: Path, vararg attrs: FileAttribute<*>): Path = Files.createSymbolicLink(this, target, *attrs)
/** See [Files.createLink] */
public fun Path.createLink(target: Path): Path = Files.createLink(this, target)
/** See [Files.delete] */
public fun Path.delete() { Files.delete(this) }
/** See [Files.deleteIfExists] */
public fun Path.deleteIfExists(): Boolean = Files.deleteIfExists(this)
/** See [Files.copy] */
public fun Path.copy(target: Path, vararg options: CopyOption): Path = Files.copy(this, target, *options)
/** See [Files.move] */
public fun Path.move(target: Path, vararg options: CopyOption): Path = Files.move(this, target, *options)
/** See [Files.readSymbolicLink] */
public fun Path.readSymbolicLink(): Path = Files.readSymbolicLink(this)
/** See [Files.getFileStore] */
public val Path.fileStore: FileStore get() = Files.getFileStore(this)
/** See [Files.isSameFile] */
public fun Path.isSameFile(other: Path): Boolean = Files.isSameFile(this, other)
/** See [Files.isHidden] */
public fun Path.isHidden(): Boolean = Files.isHidden(this)
/** See [Files.probeContentType] */
public fun Path.probeContentType(): String? = Files.probeContentType(this)
/** See [Files.getFileAttributeView] */
public fun <V : FileAttributeView> Path.getFileAttributeView(type: KClass<V>, vararg options: LinkOption): V? = Files.getFileAttributeView(this, type.java, *options)
/** See [Files.readAttributes] */
public fun <A : BasicFileAttributes> Path.readAttributes(type: KClass<A>, vararg options: LinkOption): A = Files.readAttributes(this, type.java, *options)
/** See [Files.setAttribute] */
public fun Path.setAttribute(attribute: String, value: Any?, vararg options: LinkOption) { Files.setAttribute(this, attribute, value, *options) }
/** See [Files.getAttribute] */
public fun Path.getAttribute(attribute: String, vararg options: LinkOption): Any? = Files.getAttribute(this, attribute, *options)
/** See [Files.readAttributes] */
public fun Path.readAttribute(attributes: String, vararg options: LinkOption): Map<String, Any?> = Files.readAttributes(this, attributes, *options)
/** See [Files.getPosixFilePermissions] */
public fun Path.getPosixFilePermissions(vararg options: LinkOption): Set<PosixFilePermission> = Files.getPosixFilePermissions(this, *options)
/** See [Files.setPosixFilePermissions] */
public fun Path.setPosixFilePermissions(perms: Set<PosixFilePermission>): Path = Files.setPosixFilePermissions(this, perms)
/** See [Files.getOwner] */
public fun Path.getOwner(vararg options: LinkOption): UserPrincipal = Files.getOwner(this, *options)
/** See [Files.setOwner] */
public fun Path.setOwner(owner: UserPrincipal): Path = Files.setOwner(this, owner)
/** See [Files.isSymbolicLink] */
public fun Path.isSymbolicLink(): Boolean = Files.isSymbolicLink(this)
/** See [Files.isDirectory] */
public fun Path.isDirectory(vararg options: LinkOption): Boolean = Files.isDirectory(this, *options)
/** See [Files.isRegularFile] */
public fun Path.isRegularFile(vararg options: LinkOption): Boolean = Files.isRegularFile(this, *options)
/** See [Files.getLastModifiedTime] */
public fun Path.getLastModifiedTime(vararg options: LinkOption): FileTime = Files.getLastModifiedTime(this, *options)
/** See [Files.setLastModifiedTime] */
public fun Path.setLastModifiedTime(time: FileTime): Path = Files.setLastModifiedTime(this, time)
/** See [Files.size] */
public val Path.size: Long get() = Files.size(this)
/** See [Files.exists] */
public fun Path.exists(vararg options: LinkOption): Boolean = Files.exists(this, *options)
/** See [Files.notExists] */
public fun Path.doesNotExist(vararg options: LinkOption): Boolean = Files.notExists(this, *options)
/** See [Files.isReadable] */
public fun Path.isReadable(): Boolean = Files.isReadable(this)
/** See [Files.isWritable] */
public fun Path.isWritable(): Boolean = Files.isWritable(this)
/** See [Files.isExecutable] */
public fun Path.isExecutable(): Boolean = Files.isExecutable(this)
/** See [Files.walkFileTree] */
public fun Path.walkFileTree(
    options: Set<FileVisitOption>,
    maxDepth: Int,
    visitor: FileVisitor<in Path>): Path = Files.walkFileTree(this, options, maxDepth, visitor)
/** See [Files.walkFileTree] */
public fun Path.walkFileTree(visitor: FileVisitor<in Path>): Path = Files.walkFileTree(this, visitor)
/** See [Files.newBufferedReader] */
public fun Path.newBufferedReader(cs: Charset): BufferedReader = Files.newBufferedReader(this, cs)
/** See [Files.newBufferedReader] */
public fun Path.newBufferedReader(): BufferedReader = Files.newBufferedReader(this)
/** See [Files.newBufferedWriter] */
public fun Path.newBufferedWriter(cs: Charset, vararg options: OpenOption): BufferedWriter = Files.newBufferedWriter(this, cs, *options)
/** See [Files.newBufferedWriter] */
public fun Path.newBufferedWriter(vararg options: OpenOption): BufferedWriter = Files.newBufferedWriter(this, *options)
/** See [Files.copy] */
public fun Path.copyFrom(stream: InputStream, vararg options: CopyOption): Long = Files.copy(stream, this, *options)
/** See [Files.copy] */
public fun Path.copyTo(out: OutputStream): Long = Files.copy(this, out)
/** See [Files.readAllBytes] */
public fun Path.readAllBytes(): ByteArray = Files.readAllBytes(this)
/** See [Files.readAllLines] */
public fun Path.readAllLines(cs: Charset): MutableList<String> = Files.readAllLines(this, cs)
/** See [Files.readAllLines] */
public fun Path.readAllLines(): MutableList<String> = Files.readAllLines(this)
/** See [Files.write] */
public fun Path.write(bytes: ByteArray, vararg options: OpenOption): Path = Files.write(this, bytes, *options)
/** See [Files.write] */
public fun Path.write(lines: Iterable<CharSequence>, cs: Charset, vararg options: OpenOption): Path = Files.write(this, lines, cs, *options)
/** See [Files.write] */
public fun Path.write(lines: Iterable<CharSequence>, vararg options: OpenOption): Path = Files.write(this, lines, *options)
/** See [Files.list] */
public fun Path.list(): Stream<Path> = Files.list(this)
/** See [Files.walk] */
public fun Path.walk(maxDepth: Int, vararg options: FileVisitOption): Stream<Path> = Files.walk(this, maxDepth, *options)
/** See [Files.walk] */
public fun Path.walk(vararg options: FileVisitOption): Stream<Path> = Files.walk(this, *options)
/** See [Files.find] */
public fun Path.find(maxDepth: Int, options: Array<FileVisitOption>, matcher: (Path, BasicFileAttributes) -> Boolean): Stream<Path> = Files.find(this, maxDepth, matcher, *options)
/** See [Files.lines] */
public fun Path.lines(cs: Charset): Stream<String> = Files.lines(this, cs)
/** See [Files.lines] */
public fun Path.lines(): Stream<String> = Files.lines(this)
/** See [Files.write] */
public fun Path.writeString(chars: CharSequence, vararg options: OpenOption): Path = writeString(chars, Charsets.UTF_8, *options)
/** See [Files.write] */
public fun Path.writeString(chars: CharSequence, cs: Charset, vararg options: OpenOption): Path = Files.write(this, chars.toString().toByteArray(cs), *options)
/** See [Files.readAllBytes] */
public fun Path.readString(): String = readString(Charsets.UTF_8)
/** See [Files.readAllBytes] */
public fun Path.readString(cs: Charset): String {
    // The whole file is read into a single byte array before any decoding, so memory use matches
    // the file size. A file too large for one array fails with OutOfMemoryError instead of being
    // read in pieces. An empty file gives a zero-length array, so the result is an empty string
    // rather than an error. A missing path or a directory throws an IOException from this call,
    // and nothing is decoded in that case.
    // Decoding with this String constructor never throws on bad input. Byte sequences that are
    // malformed for cs are replaced with the charset's replacement character, which is U+FFFD for
    // UTF-8. A file in the wrong encoding therefore comes back as altered text instead of failing,
    // unlike Files.readString, which rejects malformed input. A leading UTF-8 byte order mark is
    // not stripped and appears as U+FEFF at the start of the result. Reading back what writeString
    // wrote with the same charset returns the original text only when every character was
    // mappable. writeString encodes through toByteArray, which substitutes unmappable characters.
    // For example, writing "é" as US-ASCII stores "?", and that is what this returns.
    return String(Files.readAllBytes(this), cs)
}
//endregion
