package jedit;

import javax.swing.text.Segment;

import org.syntax.jedit.tokenmarker.Token;
import org.syntax.jedit.tokenmarker.TokenMarker;

/**
 * Token marker of FreeMarker templates: marks the ${...} interpolations,
 * which may go on over more than one line.
 */
public class FreeMarkerTokenMarker extends TokenMarker
{
	protected byte markTokensImpl(byte token, Segment line, int lineIndex)
	{
		char[] array = line.array;
		int lastOffset = line.offset;
		int end = line.offset + line.count;
		for (int i = line.offset; i < end; i++)
		{
			if (token == Token.NULL)
			{
				if (array[i] == '$' && i + 1 < end && array[i + 1] == '{')
				{
					if (i > lastOffset)
						addToken(i - lastOffset, token);
					token = Token.KEYWORD2;
					lastOffset = i;
					i++;
				}
			}
			else if (array[i] == '}')
			{
				addToken(i + 1 - lastOffset, token);
				token = Token.NULL;
				lastOffset = i + 1;
			}
		}
		if (end > lastOffset)
			addToken(end - lastOffset, token);
		return token;
	}
}
