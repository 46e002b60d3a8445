/*
 * Answer to a chunk check: the file digest and the pieces already stored.
 */
package cn.jalbeza.module.upload.domain;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class VerifyChunkResult {
    private String fileDigest;
    /**
     * Indexes of pieces already received; these are Integer while UploadChunk.chunkIndex is Long.
     */
    private Set<Integer> uploadedChunks;
}
