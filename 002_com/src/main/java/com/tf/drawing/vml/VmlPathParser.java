package com.tf.drawing.vml;

import com.tf.drawing.Argument;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Parses a VML path string into path segments.
 */
public class VmlPathParser implements PathParser, Serializable
{

	/**
	 * Parsed segments (VmlPathSegment).
	 */
	private ArrayList segments = new ArrayList();

	/**
	 * Segment currently being parsed.
	 */
	private VmlPathSegment currSegment = null;

	/**
	 * Characters of the argument currently being read.
	 */
	private StringBuffer currParam = new StringBuffer();

	/**
	 * Arguments of the current segment.
	 */
	private ArrayList currParamList = new ArrayList();

	/**
	 * The whole path string.
	 */
	private String pathString;

	private PathSegment[] segmentArray;

	/**
	 * Constructor.
	 * 
	 * @param _pathString
	 *           VML path string
	 */
	public VmlPathParser(String _pathString)
	{
		this.pathString = _pathString;
	}


	/**
	 * Parses the path string once and returns all segments.
	 */
	public synchronized PathSegment[] getAllSegment()
	{
		// Parsing runs only on the first call; later calls return the cached array, and the lock
		// keeps two threads from filling the shared buffers at once.
		if (segmentArray == null)
		{
			for (int i=0; i<pathString.length(); i++)
			{
				char ch = pathString.charAt(i);

				// a letter starts a new segment
				if (Character.isLetter(ch))
				{
					if (currSegment != null)
					{
						// A letter right after a comma means the last argument was left empty, so
						// it counts as zero.
						if (i > 0 && pathString.charAt(i - 1) == ',')
						{
							saveOmittedZeroParam();
						}
						else
						{
							saveParam();
						}
						saveSegment();
					}
					currSegment = new VmlPathSegment();

					// 'h' prefix: the next character gives the vertex behavior
					if (pathString.charAt(i) == 'h')
					{
						// The character after 'h' picks the behavior as an offset from 'a', so
						// "hb" gives 1; a trailing 'h' at the end of the string throws.
						currSegment.setVertexBehavior((int) pathString.charAt(i + 1)
								- 97);
					}

					// Every matching name is tried and the last match in TYPE_SEGMENT order wins;
					// with no match the type stays at its default 0.
					for (int j = 0; j < PathSegment.TYPE_SEGMENT.length; j++)
					{
						if (pathString.startsWith(PathSegment.TYPE_SEGMENT[j],
								currSegment.getVertexBehavior() != -1 ? i + 2 : i))
						{
							currSegment.setType(j);
						}
					}
					newParam();
					currParamList.clear();
					// Skips the rest of the command name (plus the two prefix characters), less
					// one for the loop's own increment.
					i += (currSegment.getVertexBehavior() != -1 ? 2 : 0)
							+ PathSegment.TYPE_SEGMENT[currSegment.getType()].length()
							- 1;
				}
				else if (ch == '@')
				{
					// '@' starts a formula reference and ends any number being read; a preceding
					// comma stands for an omitted zero.
					if (i > 0 && pathString.charAt(i - 1) == ',')
					{
						saveOmittedZeroParam();
					}
					else
					{
						saveParam();
					}
					this.newParam();
					currParam.append("@");
				}
				else if (Character.isDigit(ch) || ch == '-')
				{
					// Only digits and '-' are kept, so other characters such as '.' or spaces are
					// dropped and only split arguments where a comma or letter does.
					currParam.append(ch);
				}
				else if (ch == ',')
				{
					// Two commas in a row give an omitted argument, stored as zero.
					if (currParam.length() != 0)
					{
						saveParam();
					}
					else
					{
						saveOmittedZeroParam();
					}
					// A comma ending the string leaves one more empty argument, also stored as
					// zero.
					if (i == pathString.length() - 1)
					{
						saveOmittedZeroParam();
					}
					newParam();
				}
			}
			// Flushes the last argument and segment, which no following letter would close; for an
			// empty string nothing is added, since there is no current segment.
			saveParam();
			saveSegment();
			segmentArray = (PathSegment[]) segments
					.toArray(new VmlPathSegment[segments.size()]);
		}
		return segmentArray;
	}

	/**
	 * Adds a zero argument for an omitted value.
	 */
	private boolean saveOmittedZeroParam()
	{
		return currParamList.add(new Argument(0));
	}

	/**
	 * Clears the buffer before reading a new argument.
	 */
	private void newParam()
	{
		currParam.delete(0, currParam.length());
	}

	/**
	 * Stores the argument read so far, if any.
	 */
	private void saveParam()
	{
		if (currParam.length() != 0)
		{
			Argument arg = Argument.create(currParam.toString());
			currParamList.add(arg);
		}
	}

	/**
	 * Stores the current VmlPathSegment in segments.
	 */
	private void saveSegment()
	{
		// The list is cleared only when a new segment starts, so the array is taken before the
		// segment is stored.
		Argument[] args = (Argument[]) this.currParamList.toArray(new Argument[this.currParamList.size()]);
		if (currSegment != null)
		{
			currSegment.setParams(args);
			segments.add(currSegment);
		}
	}

	public String toString()
	{
		return "Path String : " + pathString;
	}

	/**
	 * get path string.
	 * 
	 * @return path string
	 */
	public String getPathString()
	{
		return pathString;
	}

}
