/*
 * Keeps a per-install number and an activation value in a record store named Reg, with every
 * record passing through one Rc4Cipher that has a fixed key. The constructor writes an encrypted
 * random number as record 1 only when the store has never held a record, and readStoredNumber
 * decrypts it back. computeCode derives a code string from user input and that number.
 * isRegistered compares record 2, which it reads when the store holds three records, against the
 * stored number mapped through base64EncodeChar.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Random;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class Registration
{
	RecordStore store;
        
        private String storedKey;
        
	public boolean registered = false;
        private String serial;
        /**
         * The same cipher instance encrypts and decrypts every record, so its key must stay fixed
         * for stored data to read back.
         */
        Rc4Cipher cipher = new Rc4Cipher(Base64.base64Decode("S2FyemFuIERpY3QgdiAxLjA="));
        private String activationCode = null;
	
	public Registration()
	{
		// random serial number in the range used for the stored key
		Random RNumGen = new Random();
		RNumGen.setSeed(System.currentTimeMillis());
		int a,b;
		a = 1;
		b = 9;
		// The cast keeps only the low 32 bits of the long product, so the sign is corrected
		// afterwards.
		int RnumInRangeInt1 = (int) (1L + RNumGen.nextLong() * (b - a + 1L));
		if(RnumInRangeInt1 < 0)
		{
			RnumInRangeInt1 = -RnumInRangeInt1;
		}
		String system = System.getProperty("com.nokia.mid.imei");
		this.serial = ""+RnumInRangeInt1;
		if(this.serial == null)
		{
			if(system != null)
			{
				this.serial = system;
			}
		}
                try
		{
			this.store = RecordStore.openRecordStore ("Reg", true);
                        this.storedKey = this.serial;
                        
                        if(this.storedKey.length() > 10)
                        {
                            this.storedKey = this.storedKey.substring(0,9);
                        }
			
			// A next ID of 1 means no record was ever added, so the number is written once per
			// store and later runs keep the first one.
			if(this.store.getNextRecordID() == 1)
			{
				byte [] t = this.cipher.encrypt(this.storedKey.getBytes());
				store.addRecord(t,0,t.length);
			}
		}
		catch (RecordStoreException re)
                {
                    re.printStackTrace();
                }
	}
	
	
	
	/**
	 * Decrypts record 1 as UTF-8 and parses it in base 10. Any failure, including a store that
	 * never opened or text that is not a number, returns 0.
	 */
	public final int readStoredNumber()
	{
            
            int number = 0;
            try
            {
		try
                {
                    String s = new String(this.cipher.decrypt(this.store.getRecord(1)),"UTF-8");
                    number = Integer.parseInt(s, 10);
                }
                catch (RecordStoreException re)
                {
                    re.printStackTrace();
                }
                catch (UnsupportedEncodingException ex)
                {
                    ex.printStackTrace();
                }
            }
            catch(Exception ex)
            {
            
            }
            return number;
	}
	
	/**
	 * Base64-encodes s by hand, hashes the encoding with String.hashCode, divides the absolute
	 * hash by the stored number mapped through base64EncodeChar, and appends that divisor after a
	 * dash. Example: a stored number of 3 maps to 'D' (68), so a hash of 680 gives "10-68". The
	 * divisor is at least 43, so it is never 0.
	 */
	public final String computeCode(String s)
	{
		String encoded;
		if(s != null && s.length() > 0)
		{
			// Base64-encode the input
			int len = s.length();
			// Four output symbols per group of up to three chars, rounded up.
			StringBuffer buff = new StringBuffer(((len / 3) + 1) << 2);
			for (int i = 0; i < len; i++) {
				// Each pass consumes up to three chars and emits four symbols. base64EncodeChar
				// masks its argument to 6 bits, so the shifts need no masking of their own.
				buff.append((char) Base64.base64EncodeChar(s.charAt(i) >> 2));
				int ch = s.charAt(i) << 4;
				if (++i < len) {
					ch |= s.charAt(i) >> 4;
				}
				buff.append((char) Base64.base64EncodeChar(ch));
				if (i < len) {
					ch = s.charAt(i) << 2;
					if (++i < len) {
						ch |= s.charAt(i) >> 6;
					}
					buff.append((char) Base64.base64EncodeChar(ch));
				} else {
					// i is advanced here as well, so the check below also emits '=' for the fourth
					// slot of a one-char group.
					i++;
					buff.append('=');
				}
				if (i < len) {
					buff.append((char) Base64.base64EncodeChar(s.charAt(i)));
				} else {
					buff.append('=');
				}
			}
			encoded = buff.toString();
		}
		else
		{
			encoded = "";
		}
		int hashedVal = encoded.hashCode();
                String result = "";
                //ensure result is positive
               if(hashedVal < 0)
               {
                    result += -hashedVal;
               }
               else
               {
                    result += hashedVal;
               }
			   
			   
                int num = Base64.base64EncodeChar(this.readStoredNumber());
		result = String.valueOf(Integer.parseInt(result)/num);
                result += "-" + num;
                
		return result;
	}
        
	/**
	 * Returns record 3 decrypted, or null when it is missing or any step fails.
	 */
	public final String readActivationCode()
	{
            String s = null;
            try
            {
		try
                {
                    s = new String(this.cipher.decrypt(store.getRecord(3)),"UTF-8");
                }
                catch (RecordStoreException re)
                {
                    re.printStackTrace();
                }
                catch (UnsupportedEncodingException ex)
                {
                    ex.printStackTrace();
                }
            }
            catch(Exception ex)
            {
            
            }
            
            return s;
	}
							
	/**
	 * Once registered is true it stays true for this object. If the store does not hold three
	 * records and no earlier call set activationCode, the equals call throws, the outer catch
	 * swallows it, and the current flag is returned.
	 */
	public final boolean isRegistered()
	{
            
            try
            {
		try
                {
                    // The expected value is the mapped stored number written in decimal; for
                    // example, 3 gives "68".
                    int num = Base64.base64EncodeChar(this.readStoredNumber());
                    String s = num + "";
                    try
                    {
                        if(store.getNumRecords()==3)
                        {
                                this.activationCode = new String(cipher.decrypt(store.getRecord(store.getNumRecords()-1)),"UTF-8");
                        }

                        if(this.activationCode.equals(s))
                        {
                            this.registered = true;
                        }
                    }
                    catch (UnsupportedEncodingException ex)
                    {
                        ex.printStackTrace();
                    }

                            
                }
                catch (RecordStoreException re)
                {
                    re.printStackTrace();
                }
            }
            catch(Exception ex)
            {
            
            }
		return this.registered;
	}
}
