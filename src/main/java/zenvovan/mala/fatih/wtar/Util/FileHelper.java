package zenvovan.mala.fatih.wtar.Util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.channels.FileChannel;

public class FileHelper {

	
	/*
        
       	copy Inputstream  in output stream

    */
	public static void copyFile(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buf = new byte[1024];
			int len;
			//transfer bytes from in to out
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} finally {
			try {
				if (out != null) {
					try {
						out.flush();
					} finally {
						out.close();
					}
				}
			} finally {
				if (in != null) {
					in.close();
				}
			}
		}

	}

	/*
        
		Copy file from first to second

  	*/
	public static void copyFile(String first,String second) throws IOException {

		// The streams opened here are closed by the channel overload once copying ends; the input
		// is closed here too, in case the output cannot be opened.
		try (FileInputStream in = new FileInputStream(first)) {
			copyFile(in, new FileOutputStream(second));
		}

	}

	/*
        
		Copy fils1 to file2

	*/

	public static void copyFile(File sourceFile, File destFile) throws IOException {
		try (FileInputStream in = new FileInputStream(sourceFile)) {
			copyFile(in,new FileOutputStream(destFile));
		}

	}
	/*

		Copy file from FileinputStream to FileOutputStream

	*/
	public static void copyFile(FileInputStream inputStream, FileOutputStream outputStream) throws IOException {

		FileChannel in  = inputStream.getChannel();
		FileChannel out = outputStream.getChannel();

		try {
			// Copies the whole source from position 0 in one channel transfer; the finally block
			// closes both channels.
			in.transferTo(0, in.size(), out);

		} finally {
			try {
				if (in != null)     in.close();
			} finally {
				if (out != null)    out.close();
			}
		}
	}

	/*
		Creates String arrry by parsing sql string

	*/

	public static String[] parseSqlFile(String filepath) throws IOException {
		BufferedReader br = new BufferedReader(new FileReader(filepath));
		return parseSqlFile(br);
	}

	public static String[] parseSqlFile(InputStream inputStream) throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
		return parseSqlFile(br);
	}

	public static String[] parseSqlFile(Reader reader) throws IOException {
		BufferedReader br = new BufferedReader(reader);
		return parseSqlFile(br);
	}

	public static String[] parseSqlFile(BufferedReader br) throws IOException {
		StringBuilder sql = new StringBuilder();
		String mLine;
		String commentMode = null;
		while ((mLine = br.readLine()) != null) {
			String txt = mLine.trim();

			if (commentMode != null) {
				if (commentMode.equals("/*") && txt.endsWith("*/")) {
					commentMode = null;
				} else if (commentMode.equals("{") && txt.endsWith("}")) {
					commentMode = null;
				}

				continue;
			} else {
				if (txt.startsWith("/*")) {
					if (!txt.endsWith("*/")) {
						commentMode = "/*";
					}

					continue;
				} else if (txt.startsWith("{")) {
					if (!txt.endsWith("}")) {
						commentMode = "{";
					}

					continue;
				} else if (txt.startsWith("--")) {
					continue;
				} else if (txt.equals("")) {
					continue;
				}
			}

			// Kept lines are joined with a space, so "SELECT a" and "FROM b" become "SELECT a FROM
			// b"; none follows a ";", so each statement starts with its first word.
			if (sql.length() > 0 && sql.charAt(sql.length() - 1) != ';') sql.append(' ');
			sql.append(txt);

		}
		// The reader is closed here only after the whole input has been read.
		br.close();

		// Every ";" splits, including one inside quoted text. Trailing empty pieces are dropped,
		// so "A;B;" gives ["A","B"].
		String[] queries = sql.toString().split(";");

		return queries;
	}
}
