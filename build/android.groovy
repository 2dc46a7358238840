// Runs in Maven's initialize phase (gmavenplus). Plain Maven can put no AAR on a class path and has no
// Android resource step, so this script:
//  1. copies the sources that are built (src/main/java less the entries of build/not-built.txt) to
//     target/selected-src;
//  2. resolves the Android libraries named in the pom (android.libs: the flat closure; android.testlibs:
//     resolved with their dependencies), unpacks classes.jar of each AAR next to it in the local
//     repository, and hands every jar to the compilers and to surefire as a dependency;
//  3. runs Debian's aapt over src/main/res and every AAR's res/, which writes R for the app and for each
//     library package, and the resource APK that Robolectric loads;
//  4. writes Robolectric's test_config.properties.
import java.nio.file.*
import java.util.zip.ZipFile
import org.apache.maven.model.Dependency
import org.apache.maven.model.Exclusion
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.DefaultRepositorySystemSession
import org.eclipse.aether.artifact.DefaultArtifact
import org.eclipse.aether.collection.CollectRequest
import org.eclipse.aether.resolution.ArtifactRequest

def base = project.basedir
def target = new File(project.build.directory)

// 1. Sources
// -Dnot.built=FILE reads another list (to try a set of files without touching the committed one).
def notBuiltList = session.userProperties.getProperty('not.built')
def notBuilt = (notBuiltList ? new File(notBuiltList) : new File(base, 'build/not-built.txt')).readLines()*.trim().findAll { it && !it.startsWith('#') }
def excludedFiles = notBuilt.findAll { !it.endsWith('/') } as Set
def excludedDirs = notBuilt.findAll { it.endsWith('/') }
def srcRoot = new File(base, 'src/main/java').toPath()
def selected = new File(target, 'selected-src')
selected.deleteDir()
int kept = 0
Files.walk(srcRoot).filter { Files.isRegularFile(it) }.each { Path p ->
    def rel = srcRoot.relativize(p).toString().replace('\\', '/')
    if (rel in excludedFiles || excludedDirs.any { rel.startsWith(it) }) return
    def out = selected.toPath().resolve(rel)
    Files.createDirectories(out.parent)
    Files.copy(p, out)
    kept++
}
log.info("Sources: ${kept} files built, ${notBuilt.size()} entries in build/not-built.txt")
project.compileSourceRoots.clear()
project.addCompileSourceRoot(selected.path)
project.addCompileSourceRoot(new File(base, 'stubs/src').path)
project.addCompileSourceRoot(new File(target, 'generated-sources/r').path)
project.testCompileSourceRoots.clear()
project.addTestCompileSourceRoot(new File(base, 'src/test/kotlin').path)
project.addTestCompileSourceRoot(new File(base, 'stubs/server').path)

// 2. Libraries
RepositorySystem system = session.container.lookup(RepositorySystem)
def repos = project.remoteProjectRepositories
def repoSession = session.repositorySession

def coords = { String prop -> project.properties[prop].readLines()*.trim().findAll { it } }
def resolve = { String g, String a, String v, String ext ->
    system.resolveArtifact(repoSession, new ArtifactRequest(new DefaultArtifact(g, a, '', ext, v), repos, null)).artifact.file
}
def packagingOf = { String g, String a, String v ->
    def m = (resolve(g, a, v, 'pom').text =~ /<packaging>\s*([^<\s]+)\s*<\/packaging>/)
    m.find() ? m.group(1) : 'jar'
}

def libs = []   // [g, a, v, type, scope]
coords('android.libs').each {
    def (g, a, v, t) = it.split(':')
    libs << [g, a, v, t, 'compile']
}
def mainKeys = libs.collect { "${it[0]}:${it[1]}".toString() } as Set

// Test libraries: the whole graph, highest version of each group:artifact, main's version first.
def collect = new CollectRequest()
collect.repositories = repos
coords('android.testlibs').each {
    def (g, a, v, t) = it.split(':')
    collect.addDependency(new org.eclipse.aether.graph.Dependency(new DefaultArtifact(g, a, '', t, v), 'test'))
}
collect.managedDependencies = project.dependencyManagement.dependencies.findAll { it.type != 'pom' }.collect {
    new org.eclipse.aether.graph.Dependency(new DefaultArtifact(it.groupId, it.artifactId, '', 'jar', it.version), 'test')
}
def collectSession = new DefaultRepositorySystemSession(repoSession)
collectSession.dependencyGraphTransformer = null
collectSession.ignoreArtifactDescriptorRepositories = true
def root = system.collectDependencies(collectSession, collect).root
def best = [:]
def visit
visit = { node ->
    def art = node.artifact
    if (art != null) {
        def key = "${art.groupId}:${art.artifactId}".toString()
        def old = best[key]
        def ver = new org.apache.maven.artifact.versioning.ComparableVersion(art.version)
        if (old == null || ver > new org.apache.maven.artifact.versioning.ComparableVersion(old.version)) best[key] = art
    }
    node.children.each { visit(it) }
}
visit(root)
best.each { key, art ->
    if (key in mainKeys || key == project.properties['android.all'].split(':')[0..1].join(':')) return
    def type = art.extension == 'aar' ? 'aar' : packagingOf(art.groupId, art.artifactId, art.version)
    libs << [art.groupId, art.artifactId, art.version, type == 'aar' ? 'aar' : 'jar', 'test']
}

def aars = []   // [key, aar file]
def deps = []
libs.each { g, a, v, t, scope ->
    def file = resolve(g, a, v, t)
    def jars = []
    if (t == 'aar') {
        aars << ["${g}:${a}", file, scope == 'test']
        def classes = new File(file.parentFile, "${a}-${v}-classes.jar")
        new ZipFile(file).withCloseable { zip ->
            zip.entries().findAll { it.name == 'classes.jar' || (it.name.startsWith('libs/') && it.name.endsWith('.jar')) }.each { e ->
                def out = e.name == 'classes.jar' ? classes : new File(file.parentFile, "${a}-${v}-" + e.name.replace('/', '-'))
                if (!out.exists()) zip.getInputStream(e).withCloseable { Files.copy(it, out.toPath()) }
                jars << out
            }
        }
    } else {
        jars << file
    }
    jars.each { File jar ->
        // An unpacked jar lies beside its AAR as <artifact>-<version>-<classifier>.jar, so Maven takes it
        // from the local repository like any other artifact.
        def classifier = jar.name == "${a}-${v}.jar" ? null : jar.name.substring("${a}-${v}-".length()).replaceAll(/\.jar$/, '')
        def d = new Dependency(groupId: g, artifactId: a, version: v, type: 'jar', classifier: classifier, scope: scope)
        d.addExclusion(new Exclusion(groupId: '*', artifactId: '*'))
        deps << d
    }
}
def androidAll = project.properties['android.all'].split(':')
deps << new Dependency(groupId: androidAll[0], artifactId: androidAll[1], version: androidAll[2], scope: 'provided')
project.model.dependencies = deps
project.dependencyArtifacts = null
log.info("Libraries: ${libs.count { it[4] == 'compile' }} main, ${libs.count { it[4] == 'test' }} test, ${aars.size()} AARs")

// 3. Resources (the manifest given to aapt gains the test libraries' activities, which Robolectric starts)
def frameworkRes = '/usr/share/android-framework-res/framework-res.apk'
def known = new File(target, 'android/framework-attrs.txt')
new File(target, 'android').mkdirs()
if (!known.exists()) {
    def names = ['aapt', 'dump', 'resources', frameworkRes].execute().text.readLines()
            .collect { (it =~ /android:attr\/([A-Za-z0-9_]+)/) }.findAll { it.find() }.collect { it.group(1) } as Set
    known.text = names.join('\n')
}
def knownAttrs = known.readLines() as Set
def unknownAttr = { String n -> !(n in knownAttrs) }
def packages = []
def resDirs = []
def activities = []
def symbols = [:]   // library package -> type/name of each symbol in its R.txt
aars.each { key, File aar, boolean test ->
    def dir = new File(target, "aar-res/${key.replace(':', '_')}")
    new ZipFile(aar).withCloseable { zip ->
        def manifest = zip.getEntry('AndroidManifest.xml')
        def text = manifest ? zip.getInputStream(manifest).text : ''
        def pm = text =~ /package="([^"]+)"/
        if (pm.find()) {
            packages << pm.group(1)
            def rTxt = zip.getEntry('R.txt')
            symbols[pm.group(1)] = (rTxt ? zip.getInputStream(rTxt).text.readLines() : []).collect {
                def f = it.split(' ')
                f.size() > 2 ? "${f[1]}/${f[2]}".toString() : null
            }.findAll() as Set
        }
        if (test) (text =~ /(?s)<activity\b[^>]*\/>|<activity\b[^>]*[^\/]>.*?<\/activity>/).each { activities << it }
        if (!dir.exists()) {
            // aapt v1 knows no <macro>: each @macro/ reference takes the macro's value.
            def macros = [:]
            zip.entries().findAll { it.name ==~ /res\/values[^\/]*\/.*\.xml/ }.each { e ->
                (zip.getInputStream(e).getText('UTF-8') =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { m, n, v -> macros[n] = v }
            }
            // Folders for Android versions newer than the framework-res that aapt reads refer to resources it
            // lacks; the unqualified folders stand in for them.
            zip.entries().findAll { it.name.startsWith('res/') && !it.directory && !(it.name =~ /-v(3\d|[4-9]\d)\//) }.each { e ->
                def out = new File(dir, e.name.replaceFirst(/^res\/navigation/, 'res/xml'))
                out.parentFile.mkdirs()
                if (e.name.endsWith('.xml')) {
                    def xml = zip.getInputStream(e).getText('UTF-8')
                    xml = xml.replaceAll(/<macro name="[^"]+">[^<]*<\/macro>/, '')
                    xml = xml.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { m, n -> macros[n] }
                    // aapt v1 wants an id made (@+id) before a plain reference to it, and no format on a
                    // framework attribute.
                    xml = xml.replace('"@id/', '"@+id/').replace('"@navigation/', '"@xml/')
                    xml = xml.replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"\/>/, '<attr name="$1"/>')
                    xml = xml.replaceAll(/(<dimen name="[^"]+">)[0-9.]+%(<\/dimen>)/, '$10dp$2') // (no fractions either)
                    xml = xml.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    xml = xml.replaceAll(/(?s)<item\s+name="android:([A-Za-z0-9_]+)"[^>]*>.*?<\/item>/) { m, n -> unknownAttr(n) ? '' : m }
                    xml = xml.replaceAll(/<attr\s+name="android:([A-Za-z0-9_]+)"\s*\/>/) { m, n -> unknownAttr(n) ? '' : m }
                    xml = xml.replaceAll(/\sandroid:([A-Za-z0-9_]+)="[^"]*"/) { m, n -> unknownAttr(n) ? '' : m }
                    out.setText(xml, 'UTF-8')
                } else {
                    zip.getInputStream(e).withCloseable { Files.copy(it, out.toPath(), StandardCopyOption.REPLACE_EXISTING) }
                }
            }
            dir.mkdirs()
        }
    }
    if (new File(dir, 'res').exists()) resDirs << new File(dir, 'res')
}
// aapt v1 knows no navigation resources, nor a plain @id reference before the id is made: graphs are
// compiled as xml resources (NavInflater reads any XML resource), R gains a class navigation with the
// same ids, and each @id reference makes its id (@+id).
def appRes = new File(target, 'android/res')
appRes.deleteDir()
def navNames = [] as Set
def mainRes = new File(base, 'src/main/res').toPath()
if (Files.exists(mainRes)) Files.walk(mainRes).filter { Files.isRegularFile(it) }.each { Path p ->
    def rel = mainRes.relativize(p).toString().replace('\\', '/')
    if (rel.startsWith('navigation')) {
        navNames << p.fileName.toString().replaceAll(/\.xml$/, '')
        rel = rel.replaceFirst(/^navigation/, 'xml')
    }
    def out = appRes.toPath().resolve(rel)
    Files.createDirectories(out.parent)
    if (rel.endsWith('.xml')) out.toFile().text = p.toFile().text.replace('"@navigation/', '"@xml/').replace('"@id/', '"@+id/')
    else Files.copy(p, out)
}
def appManifest = new File(base, 'src/main/AndroidManifest.xml').text
def merged = new File(target, 'android/AndroidManifest.xml')
merged.text = appManifest.replace('</application>', activities.unique().join('\n') + '\n    </application>')
def rDir = new File(target, 'generated-sources/r')
rDir.deleteDir()
rDir.mkdirs()
def apk = new File(target, 'android/resources.ap_')
def extra = (['app.resources', 'tv.garleren.livery'] + packages).unique() - 'com.alrovex.client'
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', merged.path, '-I', frameworkRes, '-J', rDir.path, '-F', apk.path,
           '-S', appRes.path]
resDirs.each { cmd += ['-S', it.path] }
if (new File(base, 'src/main/assets').exists()) cmd += ['-A', new File(base, 'src/main/assets').path]
cmd += ['--extra-packages', extra.join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessOutput(new StringBuffer(), err)
if (proc.waitFor() != 0) throw new IllegalStateException("aapt failed:\n${err}")
// aapt writes every resource into each package's R; a library's R keeps only the symbols of its R.txt.
symbols.each { pkg, Set keep ->
    def file = new File(rDir, pkg.replace('.', '/') + '/R.java')
    if (!file.exists()) return
    def out = new StringBuilder()
    String type = null
    boolean skipping = false, inComment = false
    file.eachLine { line ->
        def t = line.trim()
        if (inComment) { if (t.endsWith('*/')) inComment = false; return }
        if (t.startsWith('/*')) { inComment = !t.endsWith('*/'); return }
        if (skipping) { if (t.endsWith('};')) skipping = false; return }
        def c = t =~ /^public static final class (\w+) \{/
        if (c.find()) { type = c.group(1); out << line << '\n'; return }
        def f = t =~ /^public static final int(\[\])? (\w+)\s*=/
        if (f.find()) {
            if ("${type}/${f.group(2)}".toString() in keep) out << line << '\n'
            else if (f.group(1) && !t.endsWith(';')) skipping = true
            return
        }
        out << line << '\n'
    }
    file.text = out.toString()
}
def appR = new File(rDir, 'com/alrovex/client/R.java')
def xmlClass = appR.text.substring(appR.text.indexOf('public static final class xml {'))
def ids = navNames.collect { n ->
    def m = xmlClass =~ /public static final int ${n}=(0x[0-9a-f]+);/
    m.find() ? "        public static final int ${n}=${m.group(1)};" : null
}.findAll()
appR.text = appR.text.replaceFirst(/}\s*$/, "    public static final class navigation {\n${ids.join('\n')}\n    }\n}\n")

// 4. Robolectric's configuration
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${apk.absolutePath}\nandroid_merged_manifest=${merged.absolutePath}\n" +
        "android_custom_package=com.alrovex.client\n"
