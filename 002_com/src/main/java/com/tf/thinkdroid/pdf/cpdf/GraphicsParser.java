/*
 * Splits a string of graphics operators into commands. Numbers become Integer or Float operands
 * and slash tokens become string operands; any other token is the operator that ends the command.
 * The read position persists, so successive getNextCommand calls walk the text once in order.
 */
package com.tf.thinkdroid.pdf.cpdf;

final class GraphicsParser {
	private byte[] data;
	private int index;

	GraphicsParser(String source) {
		this.data = source.getBytes();
	}

	// Reads up to the next whitespace or the end of the data.
	private String parseChars() {
		int start = this.index;
		// index must be below the data length on entry. The token stops before whitespace, which
		// the next loop skips.
		for (int ch = this.data[this.index] & 0xff; !Character.isWhitespace(ch); ch = this.data[this.index] & 0xff) {
			this.index++;
			if (this.index == this.data.length) {
				break;
			}
		}
		return new String(this.data, start, this.index - start);
	}

	// Collects operands until an operator is found; returns null when none is left.
	final GraphicsCommand getNextCommand() {
		GraphicsCommand command = new GraphicsCommand();
		while (this.index < this.data.length) {
			byte b = this.data[this.index];
			if (Character.isDigit(b)) {
				int start = this.index;
				// A dot makes a Float: "1.5 w" yields Float 1.5 with operator w, and "0 0 m"
				// yields two Integers.
				boolean isFloat = false;
				int ch = this.data[this.index] & 0xff;
				while (Character.isDigit(ch)) {
					this.index++;
					if (this.index == this.data.length) {
						break;
					}
					ch = this.data[this.index] & 0xff;
					if (ch != '.') {
						continue;
					}
					isFloat = true;
					this.index++;
					if (this.index == this.data.length) {
						break;
					}
					ch = this.data[this.index] & 0xff;
				}
				String number = new String(this.data, start, this.index - start);
				command.addOperand(isFloat ? (Object) Float.valueOf(number) : Integer.valueOf(number));
				continue;
			}
			if (Character.isWhitespace(b)) {
				this.index++;
				continue;
			}
			if (b != '/') {
				command.cmd = parseChars();
				break;
			}
			command.addOperand(parseChars());
		}
		// Operands left without an operator at the end of data are dropped.
		return command.cmd == null ? null : command;
	}
}
