/*
 * Asks a list of image header parsers, in order, for an image's orientation or type and returns
 * the first answer that is not the unknown value. A stream that does not support mark is wrapped
 * in a RecyclableBufferedInputStream whose buffer comes from the array pool. The stream is marked
 * once and reset after every parser, so each parser starts at the same byte. ByteBuffer input is
 * rewound instead. A null source or an empty parser list yields -1 or ImageType.UNKNOWN.
 */
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

public final class a_2 {
    /**
     * Returns -1 when no parser reports an orientation. With parsers [p1, p2], where p1 returns -1
     * and p2 returns 6, p2 runs after the reset and its 6 is returned.
     */
    public static int a(ArrayPool pool, InputStream inputStream, List list) throws IOException {
        if (inputStream == null) {
            return -1;
        }
        // The wrapper lets mark and reset work on any input stream.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, pool);
        }
        // Each parser reads from the mark and the stream is reset after it.
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = (ImageHeaderParser) list.get(i);
            try {
                int orientation = imageHeaderParser.getOrientation(inputStream, pool);
                if (orientation != -1) {
                    return orientation;
                }
            } finally {
                // This runs even when the parser throws, so the stream is back at the mark before
                // the exception leaves or the next parser reads.
                inputStream.reset();
            }
        }
        return -1;
    }

    /**
     * Takes no pool, because a ByteBuffer is rewound rather than marked and buffered.
     */
    public static ImageHeaderParser.ImageType b(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            ImageHeaderParser.ImageType type;
            try {
                type = imageHeaderParser.getType(byteBuffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                // Rewinding sets the position back to zero, so the next parser, or the caller
                // after a return, reads from the start of the buffer.
                ByteBufferUtil.rewind(byteBuffer);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType c(ArrayPool pool, InputStream inputStream, List list) throws IOException {
        ImageHeaderParser.ImageType imageType;
        if (inputStream == null) {
            imageType = ImageHeaderParser.ImageType.UNKNOWN;
            return imageType;
        } else {
            if (!inputStream.markSupported()) {
                inputStream = new RecyclableBufferedInputStream(inputStream, pool);
            }
            // Each parser reads from the mark and the stream is reset after it.
            inputStream.mark(5242880);

            ImageHeaderParser.ImageType type;
            int size = list.size();

            for (int i = 0; i < size; ++i) {
                ImageHeaderParser parser = (ImageHeaderParser) list.get(i);

                try {
                    type = parser.getType(inputStream);
                } finally {
                    inputStream.reset();
                }

                // The type is tested after the reset here, but the outcome matches b: whichever
                // way the method leaves, the stream is at the mark.
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            }

            return ImageHeaderParser.ImageType.UNKNOWN;
        }
    }
}
