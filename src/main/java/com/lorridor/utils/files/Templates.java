package com.lorridor.utils.files;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.util.Hashtable;

/**
 * Helper functions for using text templates of files or strings
 * 
 */
public class Templates {

	/**
	 * Replaces every "##NAME##" occurrence in the template with the value of
	 * variable NAME.
	 * 
	 * @param reader
	 *            Template source
	 * @param variables
	 *            Variable names and their values
	 * @return Stream with the processed template
	 * @throws IOException
	 */
	public static ByteArrayOutputStream applyVariblesToTemplate(Reader reader,
			Hashtable<String, String> variables) throws IOException {
		String line;
		BufferedReader rdr;

		rdr = new BufferedReader(reader);

		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// The platform default charset is used to encode the output.
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(bos));

		while ((line = rdr.readLine()) != null) {
			// replace all variables
			for (String variable : variables.keySet()) {
				String value = variables.get(variable);
				line = line.replace("##" + variable + "##", value);
			}

			writer.write(line);
			// Every line ends with the platform line separator, including the last, whatever
			// endings the input had.
			writer.newLine();
		}
		writer.flush();

		return bos;
	}

}
