/*
 * Rewrites AARs built on the old support library (android.support.*) to the androidx names, with
 * the served jetifier (com.android.tools.build.jetifier:jetifier-processor) and its default
 * mapping. usage: java Jetify <in.aar> <out.aar> [<in.aar> <out.aar> ...]
 * Run by build/android-deps/pom.xml (execution aar-jetify) on the copied AARs before they are
 * unpacked.
 */

import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) {
        // reversedMode=false, rewritingSupportLib=false, useFallbackIfTypeIsMissing=true,
        // allowAmbiguousPackages=false, stripSignatures=true, dataBindingVersion=null
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, true, null);
        Set<FileMapping> mappings = new HashSet<>();
        for (int i = 0; i + 1 < args.length; i += 2) {
            mappings.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        processor.transform2(mappings, true, false);
    }
}
