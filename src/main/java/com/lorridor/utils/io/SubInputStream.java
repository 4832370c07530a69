package com.lorridor.utils.io;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Simulation of limited input stream
 * 
 * 
 */
public class SubInputStream extends FilterInputStream {
	private long start;
	private long length;
	private long position;
	private long mark = -1;

	protected SubInputStream(InputStream in) {
		super(in);
	}

	/**
	 * @param in
	 * @param start
	 * @param length
	 * @throws IOException
	 */
	public SubInputStream(InputStream in, long start, long length)
			throws IOException {
		// The wrapper's buffer handles mark and reset, so markSupported can report true whatever
		// the underlying stream supports.
		super(new BufferedInputStream(in));

		// The skip goes to the raw stream before any buffering, and repeats until start bytes are
		// passed or the input ends.
		long remaining = start;
		while (remaining > 0) {
			long skipped = in.skip(remaining);
			if (skipped <= 0) {
				if (in.read() == -1) {
					break;
				}
				skipped = 1;
			}
			remaining -= skipped;
		}
		this.start = start;
		this.length = length;
	}

	/**
	 * @see java.io.InputStream#available()
	 */
	@Override
	public int available() throws IOException {
		// This is the count left in the window, not what the stream can deliver without blocking.
		return (int) (length - position);
	}

	/**
	 * @see java.io.InputStream#markSupported()
	 */
	@Override
	public boolean markSupported() {
		return true;
	}

	@Override
	public int read() throws IOException {
		if (position == length) {
			return -1; // EOF
		}

		// The position advances even when the underlying read returns -1.
		position++;

		return in.read();
	}

	@Override
	public int read(byte[] buf, int off, int len) throws IOException {
		int len2 = len;
		if (len2 + position > length) {
			len2 = (int) (length - position);
			if (len2 == 0)
				return -1;
		}

		// A -1 at underlying end of input is added to position and decreases it.
		int readCnt = in.read(buf, off, len2);
		position += readCnt;

		return readCnt;
	}

	@Override
	public int read(byte[] buf) throws IOException {
		return read(buf, 0, buf.length);
	}

	/**
	 * @see java.io.BufferedInputStream#reset()
	 */
	@Override
	public synchronized void reset() throws IOException {
		in.reset();

		// Before any mark, mark is -1, so position would become -1 if the reset succeeded.
		position = mark;
	}

	@Override
	public long skip(long n) throws IOException {
		long n2 = n;

		// Limits the skip so it never goes past the end of the window, e.g. length 10 and position
		// 8 allow at most 2.
		if (n2 + position > length)
			n2 = length - position;

		long skipped = in.skip(n2);
		position += skipped;

		return skipped;
	}

	/**
	 * @see java.io.BufferedInputStream#mark(int)
	 */
	@Override
	public synchronized void mark(int readLimit) {
		mark = position;
		in.mark(readLimit);
	}
}
