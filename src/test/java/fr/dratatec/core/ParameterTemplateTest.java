package fr.dratatec.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The parameter template is saved over the file it was read from, and files are read again. */
class ParameterTemplateTest {

	@TempDir
	Path dir;

	@Test
	void savingOverTheReadFileReplacesItAndEachReadReplacesTheLast() throws Exception {
		File file = dir.resolve("template.csv").toFile();
		ParameterTemplate template = new ParameterTemplate();
		template.generateTemplate(file.getPath());
		template.read(file.getPath());
		assertEquals("name", template.getValue("DatafacerRainFall"));
		long lines = Files.lines(file.toPath()).count();

		template.setValue(template.indexOf("DatafacerRainFall"), "data/rain");
		template.save(file);
		assertEquals(lines, Files.lines(file.toPath()).count());

		ParameterTemplate other = new ParameterTemplate();
		other.read(file.getPath());
		assertEquals("data/rain", other.getValue("DatafacerRainFall"));
		// reading another file replaces what the first read gave
		template.generateTemplate(dir.resolve("new.csv").toString());
		other.read(dir.resolve("new.csv").toString());
		assertEquals("name", other.getValue("DatafacerRainFall"));
	}
}
