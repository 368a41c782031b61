/*
 * Deep-copies a serializable object by writing it to an in-memory byte array with Java
 * serialization and reading a fresh object graph back. clone chains the other two methods and
 * turns any failure into a logged null.
 */
package com.ibm.tptool.utils;

import com.ibm.ioc.exceptions.ISSException;
import com.ibm.iss.tpt.common.logging.TPTLogger;
import com.ibm.iss.trans.common.logging.TransCommonLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Used to serialize, deserialize and deep-copy objects.
 */
public class SerializationUtil {
	private static TransCommonLogger logger = TPTLogger.singleton();
	
	public static Object clone( Serializable obj ) 
	{
		try
		{
			// First serialize object using stream
			byte[] bytes = serialize(obj);
			
			// Deserialize back in to object
			return deserialize(new ByteArrayInputStream(bytes));
		}
		catch( Exception e )
		{
			// Callers only see null, which also results from cloning null, since writeObject
			// accepts null and readObject returns it.
			ISSException iss = new ISSException( e );
			logger.exception("SerializationUtil", "clone", iss );
			return null;
		}
	}

	public static byte[] serialize(Serializable obj) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
		ObjectOutputStream         out=null;
		try
		{
			out =new ObjectOutputStream(baos);
		    out.writeObject(obj);
		    
		} finally
		{
			if(out!=null) 
				out.close();
		}
		
		// Read only after close, which flushes the object stream's buffered bytes into baos.
		return baos.toByteArray();
	}

	public static Object deserialize(InputStream inputStream) throws IOException, ClassNotFoundException {
		if(inputStream==null) return null;
		ObjectInputStream         in=null;
		try
		{
			in =new ObjectInputStream(inputStream);
		    return in.readObject();
		} finally
		{
			// Closing the object stream also closes the caller's stream.
			if(in!=null) 
				in.close();
		}
	}
	
	public static void main( String[] args )
	{
		
		clone( new Serializable(){
			private static final long serialVersionUID = 4284296850924104064L;} );
		
	}
}
