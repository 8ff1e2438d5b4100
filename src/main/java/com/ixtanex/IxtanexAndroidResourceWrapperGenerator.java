package com.ixtanex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.apache.tools.ant.BuildException;

/**
 * Generates a wrapper around the R.java file created by the Android 'aapt' tool.
 * The R.java file of the given package is read from the 'gen' directory and a file 'FR.java'
 * is written to the package 'com.ixtanex.activity' under 'src'. Every int field of R is
 * written as a field referencing the corresponding field of R, comments and package
 * declarations are skipped and all other lines are copied.
 */
public class IxtanexAndroidResourceWrapperGenerator {

    private static final String SRC = "src";
    private static final String GEN = "gen";
    private static final String PACKAGE_OUTPUT = "com.ixtanex.activity";
    private static final String RES_FILE = "R.java";
    private static final String DEST_FILE = "FR.java";
    private static final String J_CLASS = "class";
    private static final String J_TYPE_INT = "int";
    private static final String J_PACKAGE = "package";
    private static final String J_IMPORT = "import";
    /**
     * Both names are the part of the file name before the first dot, upper-cased: "R.java" gives
     * "R" and "FR.java" gives "FR".
     */
    private static final String ANDROID_CLASS_R = RES_FILE.substring(0, RES_FILE.indexOf('.')).toUpperCase();
    private static final String IXTANEX_CLASS_R = DEST_FILE.substring(0, DEST_FILE.indexOf('.')).toUpperCase();
    private static final String BRACKET_OPEN = "{";
    private static final String RES_FILE_NAME = "R";
    private static final String DEST_FILE_NAME = IXTANEX_CLASS_R;
    private static final String LINE_BREAK = "\n\n";
    /**
     * Gives "package com.ixtanex.activity;" followed by a blank line. It replaces R's own package
     * line, which the copy loop drops.
     */
    private static final String DEST_PACKAGE = J_PACKAGE + " " + PACKAGE_OUTPUT + ";" + LINE_BREAK;
    private static final String ATTR_PACKAGE = "package";

    private String toolsPath;
    private String targetPath;
    private String hudmPath;
    private String pack;
    private static boolean skipLine = false;

    /**
     * Resolves path where resource file should be placed as traversing through package
     *
     * @param workspace_path project path
     */
    private static String getDestFilePath(final String workspace_path) {
        // For a workspace "/w" and "/" as separator this gives "/w/src/com/ixtanex/activity".
        String s = workspace_path + File.separator + SRC
            + File.separator + PACKAGE_OUTPUT.replace(".", File.separator);
        return s;
    }

    private static String getDestImport(String pack) {
        // For pack "com.x" this gives "import com.x.R;" followed by a blank line. FR then refers
        // to R of that package.
        return J_IMPORT + " " + pack + ".R;" + LINE_BREAK;
    }

    private static String getResFilePath(String eclipseWorkspacePath, final String pack) {
        // For "/w" and pack "com.x" this gives "/w/gen/com/x/R.java".
        String RES_FILE_LOCATION = File.separator + GEN + File.separator + pack.replace(".", File.separator);
        return eclipseWorkspacePath + RES_FILE_LOCATION + File.separator + RES_FILE;
    }

    public static void main(String[] args) throws IOException, BuildException {
        /*
         * Four parameters are expected:
         * args[0] - hudm project path,
         * args[1] - package,
         * args[2] - tools path,
         * args[3] - target path.
         */
        if (args.length < 4) {
            // Arguments after the fourth are ignored.
            throw new IllegalArgumentException("Wrong args : " + Arrays.toString(args));
        }
        IxtanexAndroidResourceWrapperGenerator generatorTask = new IxtanexAndroidResourceWrapperGenerator();
        generatorTask.setHudm(args[0]);
        generatorTask.setPackage(args[1]);
        generatorTask.setTools(args[2]);
        generatorTask.setTarget(args[3]);
        generatorTask.execute();
    }

    /**
     * Allows to execute aapt command with given parameters
     * Command example:
     * usage: aapt package [flags] [-I base-packages] -M AndroidManifest.xml
     * [-A asset-dir] [-G class-list-file] [-S resource-sources]
     * -F apk-file [-J R-file-dir] <file>
     *
     * @param workspace_path project path
     * @param tools_path     path of the aapt tool
     * @param target_path    path of the base package to include
     * @throws IOException
     */
    private static void runAapt(String workspace_path, String tools_path, String target_path) throws IOException {
        System.err.println("Executing aapt command");
        System.err.println("hudm_path=" + workspace_path);
        System.err.println("tools_path=" + tools_path);
        System.err.println("target_path=" + target_path);
        // The command is run through "cmd /c". "-J" writes R.java under the project's gen
        // directory, which is where execute reads it.
        String[] command = new String[] {"cmd", "/c", tools_path, "package",
            "-m", "-v", "--auto-add-overlay", "-J", workspace_path + "/gen", "-M", workspace_path + "/AndroidManifest.xml", "-S", workspace_path
                + "/res", "-I", target_path};
        String s = "";
        for (String a : command) {
            s += a + " ";
        }
        System.err.println(s);
        Process exec = Runtime.getRuntime().exec(command);
        InputStream inputStream = exec.getInputStream();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader br = new BufferedReader(inputStreamReader);
        while (true) {
            String line = br.readLine();
            if (line == null) {
                break;
            }
            System.out.println(line);
        }
    }

    /**
     * Reads R.java and writes FR.java. An existing FR.java is truncated, not appended to. An
     * IOException is rethrown wrapped in a RuntimeException.
     */
    public void execute() {
        try {
            /*
             * Generating our own class FR that wraps the Android R
             */
            File in = new File(getResFilePath(hudmPath, pack));
            String destPath = getDestFilePath(hudmPath);
            File f = new File(destPath);
            if (!f.exists()) {
                f.mkdirs();
            }
            File toClass = new File(destPath + File.separator + DEST_FILE);
            if (!toClass.exists()) {
                toClass.createNewFile();
            }
            FileWriter out = new FileWriter(toClass);
            BufferedReader reader = new BufferedReader(new FileReader(in));
            // The package and import lines are written before any copied line, so they head
            // FR.java.
            out.write(DEST_PACKAGE);
            out.write(getDestImport(pack));

            String currClass = "";
            String ln = "";
            while ((ln = reader.readLine()) != null) {

                if (ln.contains("/*")) {
                    skipLine = true;
                }
                if (ln.contains("*/")) {
                    skipLine = false;
                    continue;
                }

                // Lines containing "*" never change currClass, so the word "class" inside comment
                // text is ignored.
                if (!ln.contains("*")) {
                    if (ln.contains(J_CLASS)) {
                        int clIndex = ln.indexOf(J_CLASS);
                        int openIndex = ln.indexOf(BRACKET_OPEN);
                        // This needs exactly one space after "class" and before "{". For "public
                        // static final class attr {" this yields "attr".
                        String cCl = ln.substring(clIndex + J_CLASS.length() + 1,
                            openIndex - 1);
                        currClass = cCl;
                    }
                }

                //Process integer attributes
                if (!skipLine && ln.contains(J_TYPE_INT) && !ln.startsWith("<") && !ln.contains(J_CLASS) && !ln.contains("[")) {
                    // Lines with "[" (int arrays) and class lines go to the copy branch unchanged.
                    // st keeps everything up to and including "=".
                    int startIndex = ln.indexOf("=");
                    String st = ln.substring(0, startIndex + 1);
                    String name;
                    if (ln.charAt(startIndex + 1) == ' ') {
                        //Standard format with spaces around '='
                        String[] split = ln.split(" ");
                        // For "public static final int icon = 0x7f020000;" the split ends in
                        // "icon", "=", "0x7f020000;", so the third token from the end is the name.
                        name = split[split.length - 3];
                    } else {
                        //No space after '=': the name is between the last space and '='
                        name = ln.substring(ln.lastIndexOf(" ") + 1, startIndex);
                    }
                    // With currClass "drawable" this gives "public static final int icon =
                    // R.drawable.icon;", so the value always comes from R.
                    String res = st + //static final int id =
                        ANDROID_CLASS_R.toUpperCase() //R
                        + "." + currClass + "." + name + ";";
                    out.write(res + LINE_BREAK);
                } else {
                    // Every line containing "package" is dropped, not only the package
                    // declaration.
                    if (!skipLine && !ln.contains(ATTR_PACKAGE)) {
                        // While currClass is still "R", every "R" in the line becomes "FR". So
                        // "public final class R {" becomes "public final class FR {".
                        if (currClass.equals(ANDROID_CLASS_R)) {
                            ln = ln.replace(ANDROID_CLASS_R, IXTANEX_CLASS_R);
                            out.write(ln + LINE_BREAK);
                        } else {
                            out.write(ln + LINE_BREAK);
                        }
                    }
                }
            }
            out.close();
            System.out.println(DEST_FILE_NAME + " file successfully generated");
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public void setHudm(String hudm) {
        this.hudmPath = hudm;
    }

    public void setPackage(String pack) {
        this.pack = pack;
    }

    public void setTarget(String target) {
        this.targetPath = target;
    }

    public void setTools(String tools) {
        this.toolsPath = tools;
    }

}
