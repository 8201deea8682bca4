package org.apache.commons.cli;

/**
 * The Class ApacheParseException.
 */
public class ApacheParseException extends Exception
{
 
	/**
	 * Fixed serial version so serialized instances don't depend on a computed one.
	 */
	private static final long serialVersionUID = 9112808380089253192L;

	/**
     * Instantiates a new parses the exception.
     * 
     * @param string
     *            the string
     */
    public ApacheParseException(final String string)
    {
        // Checked exception: the message is kept, and callers must catch or declare it.
        super(string);
    }

}
