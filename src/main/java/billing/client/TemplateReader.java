/*
 * Reads a whole template file into one string, edits it in memory by finding, deleting, inserting
 * and replacing substrings, and writes the result to a destination file on fileclose. Only the
 * two-argument constructor opens a destination, so fileclose needs that form.
 */
package billing.client;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Date;

public class TemplateReader {

    RandomAccessFile template;
    RandomAccessFile dest;
    int flen;
    String fileString;


    public TemplateReader(String template) throws Exception {
        this.template = new RandomAccessFile(template, "r");
        this.flen = (int)this.template.length();
        byte b[] = new byte[this.flen];
        // read may return fewer bytes than asked for, so the offset advances by each count until
        // the whole length is read.
        for (int i=0; i < this.flen;) {
            i+=this.template.read(b,i,this.flen-i);
        }
        this.template.close();
        // Bytes are decoded with the platform default charset.
        this.fileString = new String(b);

    }

    public TemplateReader(String template, String dest) throws Exception {
        this.template = new RandomAccessFile(template, "r");
        File destFile = new File(dest);

        // Any existing destination is removed first so no old bytes remain past the new content.
        if(destFile.exists()) {
            destFile.delete();
        }

        this.dest = new RandomAccessFile(dest, "rw");

        this.flen = (int)this.template.length();

        byte b[] = new byte[this.flen];
        for (int i=0; i < this.flen;) {
            i+=this.template.read(b,i,this.flen-i);
        }
        this.template.close();
        this.fileString = new String(b);
        System.out.println("data: "+ this.fileString);
    }

    public void appendstring(String append){
        StringBuffer sb = new StringBuffer(fileString);
        sb.append(append);
        fileString = sb.toString();
    }

    /**
     * Removes only the first occurrence and reports false when there is none. For "a#x#b" and
     * "#x#", the index is 1 and 1 < 5-3, so the result is "a" + "b".
     */
    public boolean deletestring(String substr) throws IOException {
        int index;
        index = findstring(substr);
        if (index < 0) return false;
        String before;
        if (index == 0) {before = new String("");}
        else {before = new String(fileString.substring(0,index));}
        String after;
        if (index < fileString.length() - substr.length() ) {
            after = new String(fileString.substring(index+substr.length()));}
        else {after = new String("");}
        StringBuffer sb = new StringBuffer(before);
        sb.append(after);
        fileString = sb.toString();
        return true;
    }

    /**
     * Trims the text and writes it as the "Unicode" charset, which Java encodes as UTF-16 with a
     * byte-order mark, then closes the file.
     */
    public void fileclose() throws Exception {
        fileString = fileString.trim();
        System.out.println("fileclose fileString:"+fileString);
        byte[] datafile = fileString.getBytes("Unicode");
        dest.seek(0);
        dest.write(datafile);
        dest.close();
    }


    public int findstring(String instr) throws IOException {
        int i;
        i = fileString.indexOf(instr);
        return i;
    }


    /**
     * Trimming also changes the stored text, not just the returned value.
     */
    public String getFormattedString() {
        fileString = fileString.trim();
        return fileString;
    }


    public void insertstring(int index, String instr){
        StringBuffer sb = new StringBuffer(fileString);
        sb.insert(index,instr);
        fileString = sb.toString();
    }


    /**
     * Sample run: fills three placeholders in Welcome.template and writes Welcome.txt.
     */
    public static void main(String[] args) {
        try {
            TemplateReader tf = new TemplateReader("Welcome.template","Welcome.txt");
            tf.replaceAll("#subscriber#","Sam Rivera");
            tf.replaceAll("#hours#","12.3");
            tf.replaceAll("#date#",(new Date()).toString());
            tf.fileclose();
        } catch (Exception e) {
            System.out.println(e);
        }
    }


    /**
     * The index is taken before deleting, so the new text lands exactly where the old one started.
     */
    public boolean replace(String substr, String instr) throws IOException {
        int index = findstring(substr);
        if (deletestring(substr)) {
            insertstring(index,instr);
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns the number of replacements; instr must not contain substr, or each pass finds the
     * inserted text again and the loop never ends.
     */
    public int replaceAll(String substr, String instr) throws IOException {
        int count = 0;
	
        while(replace(substr,instr)) {
		count++;
        }
        return count;
    }
}
