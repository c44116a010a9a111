/*
 * Annotation processor that collects every class marked with AutoComponentAdLoader, groups them by
 * the annotation's adSource, and writes one generated source file for each source. process() first
 * fills two maps keyed by adSource: one maps adType to a simple class name, and the other holds
 * qualified class names. Only after that pass does it call generateSource once per source. The
 * file text is built from decoded fragments and written through the Filer inherited from
 * BaseProcessor, and progress is reported through its Messager.
 */
package unnamed;

import com.xmbranch.app.StringDecoder;
import com.obraren.sceneadsdk.processor.annotation.AutoComponentAdLoader;

import java.io.Writer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.processing.Filer;
import javax.annotation.processing.Messager;
import javax.annotation.processing.RoundEnvironment;
import javax.lang.model.element.Element;
import javax.lang.model.element.ElementKind;
import javax.lang.model.element.TypeElement;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.JavaFileObject;

public class AutoComponentAdLoaderProcessor extends BaseProcessor {

    public AutoComponentAdLoaderProcessor(Types typeUtil, Filer filer, Elements elementUtil, Messager msgPrint) {
        super(typeUtil, filer, elementUtil, msgPrint);
    }

    /**
     * Builds one file's text in a fixed order: a header with the package, one formatted piece per
     * entry of importSet, the class named adSourceName, then one block per adType entry and a
     * closing tail. Returns true only if the Filer write completes without throwing.
     */
    private boolean generateSource(String adSource, Map<Integer, String> adTypeMap, Set<String> importSet) {
        String adSourceName = StringDecoder.decode("") + adSource + StringDecoder.decode("");
        StringBuilder contentSb = new StringBuilder();
        // The package name uses the lowercased adSource, while adSourceName keeps the original
        // case, so "Abc" ends up in a lowercase package.
        String packageName = StringDecoder.decode("") + adSource.toLowerCase() + StringDecoder.decode("");
        // build header
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(packageName);
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));

        // one line per annotated class
        for (String className : importSet) {
            contentSb.append(String.format(StringDecoder.decode(""), className));
        }

        contentSb.append(String.format(StringDecoder.decode(""), adSourceName));

        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));

        msgPrint.printMessage(Diagnostic.Kind.NOTE, StringDecoder.decode("") + adSource);
        contentSb.append(String.format(StringDecoder.decode(""), adSource));
        contentSb.append(StringDecoder.decode(""));
        // one entry per ad type
        for (Map.Entry<Integer, String> item : adTypeMap.entrySet()) {
            int adType = item.getKey();
            String adClassName = item.getValue();
            contentSb.append(String.format(StringDecoder.decode(""), adType));
            contentSb.append(String.format(StringDecoder.decode(""), adClassName));
            contentSb.append(StringDecoder.decode(""));
            contentSb.append(StringDecoder.decode(""));
        }
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));
        contentSb.append(StringDecoder.decode(""));

        String content = contentSb.toString();

        try {
            msgPrint.printMessage(Diagnostic.Kind.NOTE, StringDecoder.decode("") + adSourceName + StringDecoder.decode(""));
            // The Filer throws if the same file name is created twice in one compilation; that
            // exception lands in the catch below and the method returns false.
            JavaFileObject sourceFile = filer.createSourceFile(packageName + StringDecoder.decode("") + adSourceName);
            Writer writer = sourceFile.openWriter();
            writer.write(content);
            writer.flush();
            writer.close();
            msgPrint.printMessage(Diagnostic.Kind.NOTE, StringDecoder.decode("") + adSourceName + StringDecoder.decode(""));
            
            return true;
        } catch (Exception e) {
            // An ERROR-kind message through the Messager makes the compilation fail, even though
            // this method itself only returns false.
            msgPrint.printMessage(Diagnostic.Kind.ERROR, e.getMessage());
        }
        return false;
    }

    @Override
    public boolean process(Set<? extends TypeElement> annotations, RoundEnvironment roundEnv) {
        Set<? extends Element> elements = roundEnv.getElementsAnnotatedWith(AutoComponentAdLoader.class);
        // Returning false when the round has no annotated elements means no file is generated for
        // that round.
        if (elements.isEmpty()) {
            return false;
        }
        // For classes A(adSource "X", adType 1), B("X", 2) and C("Y", 1), this becomes {X: {1: A,
        // 2: B}, Y: {1: C}}, and two files are written.
        Map<String, Map<Integer, String>> annotationMap = new HashMap<>();
        // each source's file imports its own classes only
        Map<String, Set<String>> importMap = new HashMap<>();
        for (Element element : elements) {
            TypeElement typeElement;
            // Anything other than a class, such as an interface or a method, is reported as an
            // error and skipped, so it never reaches either map.
            if (element.getKind() != ElementKind.CLASS) {
                msgPrint.printMessage(Diagnostic.Kind.ERROR, String.format(StringDecoder.decode(""), AutoComponentAdLoader.class.getSimpleName()));
                continue;
            }
            typeElement = (TypeElement) element;
            String qualifiedName = typeElement.getQualifiedName().toString();

            AutoComponentAdLoader component = element.getAnnotation(AutoComponentAdLoader.class);
            String adSource = component.adSource();
            int adType = component.adType();
            importMap.computeIfAbsent(adSource, key -> new HashSet<>()).add(qualifiedName);
            Map<Integer, String> adTypeMap = annotationMap.get(adSource);
            if (adTypeMap == null) {
                adTypeMap = new HashMap<>();
                annotationMap.put(adSource, adTypeMap);
            }
            // A second class with the same adSource and adType throws here. Because generation
            // happens after this loop, the whole round aborts before any file is written.
            if (adTypeMap.containsKey(adType)) {
                throw new IllegalArgumentException(String.format(StringDecoder.decode(""), AutoComponentAdLoader.class.getSimpleName(), adSource, adType));
            }
            adTypeMap.put(adType, typeElement.getSimpleName().toString());
        }
        boolean result = false;
        for (Map.Entry<String, Map<Integer, String>> item : annotationMap.entrySet()) {
            String adSource = item.getKey();
            Map<Integer, String> adTypeMap = item.getValue();
            // Non-short-circuit |= still runs generateSource for every source once result is true;
            // the method returns true if at least one file was written.
            result |= generateSource(adSource, adTypeMap, importMap.get(adSource));
        }
        
        return result;
    }
}
