package unnamed;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class AudioFileSink extends AmrFileConsumer {
    public String fileName;

    public AudioFileSink(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public synchronized void createFile() {
        File amrFile = new File(fileName);
        // getParentFile is null for a bare name, so fileName must include a directory.
        amrFile.getParentFile().mkdirs();
        try {
            outputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(amrFile)));
            outputStream.write(AMR_HEADER);
            // file is set only after the header is written, so callers treat a null file as a
            // failed create.
            file = amrFile;
        } catch (IOException e) {
            AudioLog.error("AudioFileSink", "createFile: " + e);
        }
    }
}
