/*
 * Checks that every resource id in the R constants names the same type/name entry as the packed
 * resource table listed by `aapt`.
 */
package com.qq.myembed.newSnookerPlus;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

public class RTest {
    @Test
    public void eachIdNamesItsResourceInThePackedTable() throws Exception {
        Map<Integer, String> ids = new TreeMap<>();
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // Keys are each nested class's static int values, labelled in aapt's form, for
                // example drawable/icon.
                ids.put(field.getInt(null), type.getSimpleName() + "/" + field.getName());
            }
        }

        // Merging stderr into one stream keeps the single read loop from blocking on an unread
        // pipe.
        Process dump = new ProcessBuilder("aapt", "dump", "resources", "target/resources.ap_")
                .redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x(\\p{XDigit}+) [^:]+:(\\w+/\\w+):");
        Map<Integer, String> table = new TreeMap<>();
        BufferedReader out = new BufferedReader(new InputStreamReader(dump.getInputStream(), "UTF-8"));
        for (String line; (line = out.readLine()) != null; ) {
            Matcher m = spec.matcher(line.trim());
            if (m.find()) {
                // `parseUnsignedInt` also accepts ids of 0x80000000 and above, where `parseInt`
                // would fail.
                table.put(Integer.parseUnsignedInt(m.group(1), 16), m.group(2));
            }
        }
        assertEquals(0, dump.waitFor());
        // Map equality fails on any missing, extra or differently named id.
        assertEquals(ids, table);
    }
}
